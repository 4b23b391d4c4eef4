/*
 * A picture grid. setUrlList rebuilds one ImageView per shown URL and starts a Glide load into
 * each; onMeasure then sizes every child to the same square cell, and onLayout places them by
 * index in rows of three. cellSize is shared by both passes and depends on the child count, so a
 * lone picture gets the larger cell in each.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnelix.hongxiuzhao.utils.BitMapUtil;

import java.util.List;

/**
 * 九宫格图片。
 * Shows the pictures of setUrlList as square cells, three to a row. A single picture is drawn
 * larger, two cells wide. Unless setIsShowAll(true) was called, at most nine pictures are shown.
 */
public class NineGridLayoutImp extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /** Gap between cells, in px. */
    private final int spacing;
    private boolean isShowAll = false;

    public NineGridLayoutImp(Context context) {
        this(context, null);
    }

    public NineGridLayoutImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = BitMapUtil.dip2px(context, 3);
    }

    /**
     * Takes effect on the next setUrlList.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // Old views are dropped each time, so a second call replaces the grid rather than adding
        // to it.
        removeAllViews();
        if (urlList != null) {
            // Eleven URLs show nine pictures by default, or all eleven after setIsShowAll(true),
            // with further rows added for the rest.
            int count = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
                Glide.with(getContext()).load(urlList.get(i)).into(imageView);
            }
        }
        requestLayout();
    }

    /** Side of one square cell for the given width. */
    private int cellSize(int width) {
        // Example: width 330, no padding and 6 px spacing give (330 - 12) / 3 = 106 px cells, and
        // a lone picture gets 106 * 2 + 6 = 218 px.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        // One picture alone takes the room of two cells.
        return getChildCount() == 1 ? cell * 2 + spacing : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = cellSize(width);
            // Ceiling division: four pictures need (4 + 2) / 3 = 2 rows.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            // Spacing sits only between rows, so two 106 px rows with 6 px spacing make 218 px
            // plus padding.
            height += rows * cell + (rows - 1) * spacing;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        // The width is taken from the spec whatever its mode, while the height may still be
        // limited by its spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = cellSize(r - l);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Column from the remainder and row from the quotient: index 4 lands in column 1 of
            // row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
