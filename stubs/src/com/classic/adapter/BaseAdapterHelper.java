/* Stand-in for the common-adapter library's BaseAdapterHelper (com.classic.adapter): one bound row. */
package com.classic.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Wraps a row's root view for onUpdate.
 */
public class BaseAdapterHelper {

    private final View view;
    /** The layout the row was inflated from, so CommonAdapter reuses it only for the same layout. */
    final int layoutId;

    BaseAdapterHelper(View view, int layoutId) {
        this.view = view;
        this.layoutId = layoutId;
    }

    /** The row's root view. */
    public View getView() {
        return view;
    }

    /** Sets the text of the TextView with the given id inside the row. */
    public BaseAdapterHelper setText(int viewId, String text) {
        ((TextView) view.findViewById(viewId)).setText(text);
        return this;
    }
}
