/*
 * An item decoration in two steps: getItemOffsets reserves size px after each item, below it or to
 * its right, and onDraw fills exactly that gap with a rectangle in the given colour. Both steps
 * compare orientation with LinearLayoutManager.VERTICAL, so any other value is treated as
 * horizontal.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。
 * orientation is the list's direction: VERTICAL puts a line of size px under every row,
 * HORIZONTAL puts a separator of size px to the right of every item.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint;

    public RecyclerViewDivider(Context context, int orientation, int sizePx, int color) {
        this.orientation = orientation;
        this.size = sizePx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawRowLines(c, parent);
        } else {
            drawColumnLines(c, parent);
        }
    }

    private void drawRowLines(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // Row lines span the list's width inside its padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin; adding translationY keeps it with
            // the item while it animates.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private void drawColumnLines(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        // Only attached children are visited, so lines are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // As in the row case but along x: the separator starts after the right margin and
            // follows translationX.
            int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }
}
