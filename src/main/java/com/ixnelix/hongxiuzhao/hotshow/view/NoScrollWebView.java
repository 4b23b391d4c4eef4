/*
 * A WebView whose onMeasure always offers an unlimited height, so it grows to fit its whole page.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 不滚动的WebView。
 * Measures to the full height of its page, so an outer scroll view does the scrolling.
 */
public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec packs the mode into the top two bits and leaves 30 for the size; shifting
        // MAX_VALUE right by 2 gives the largest size that fits, and AT_MOST lets the page take
        // only the height it needs within it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
