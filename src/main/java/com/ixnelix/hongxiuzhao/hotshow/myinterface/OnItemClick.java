/*
 * Callback reporting a click on a list item, with the clicked view and its position.
 */
package com.ixnelix.hongxiuzhao.hotshow.myinterface;

import android.view.View;

public interface OnItemClick {
    void onItemClick(View view, int postion);
}
