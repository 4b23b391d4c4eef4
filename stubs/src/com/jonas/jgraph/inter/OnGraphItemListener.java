/* Stand-in for JGraph's OnGraphItemListener (com.jonas.jgraph.inter): taps on graph points. */
package com.jonas.jgraph.inter;

public interface OnGraphItemListener {

    void onItemClick(int position);

    void onItemLongClick(int position);
}
