/*
 * Callback reporting the position of a selected item, without the view.
 */
package com.ixnelix.hongxiuzhao.hotshow.myinterface;

public interface OnItemSelected {
    void onItem(int postion);
}
