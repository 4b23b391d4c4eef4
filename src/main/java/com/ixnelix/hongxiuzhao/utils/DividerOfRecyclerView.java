/*
 * Item decoration for a linear RecyclerView. getItemOffsets reserves size pixels after every item
 * except the last, and onDraw paints the divider drawable into exactly that gap for each visible
 * child. The two must agree on orientation and size, which both constructors fix once. The first
 * constructor uses the theme's list divider when it has a positive thickness in the list's
 * direction, and otherwise a one-pixel colour fill.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnelix.hongxiuzhao.R;

/**
 * RecyclerView 分割线，画在相邻两项之间。
 * orientation 为列表方向：VERTICAL 时画横线，HORIZONTAL 时画竖线。
 */
public class DividerOfRecyclerView extends RecyclerView.ItemDecoration {
    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final Drawable divider;
    /** 分割线粗细，px */
    private final int size;

    /**
     * 使用主题的 listDivider，主题没有时用 1px 灰线
     */
    public DividerOfRecyclerView(Context context, int orientation) {
        this.orientation = orientation;
        // Reads the theme's listDivider attribute. The TypedArray is recycled as soon as the
        // drawable has been taken from it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        // Thickness is measured across the gap: the height for a vertical list and the width for a
        // horizontal one. A drawable with no intrinsic size reports -1 and so falls back to the
        // one-pixel fill.
        int drawableSize = drawable == null ? 0
                : (orientation == LinearLayoutManager.VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth());
        if (drawableSize > 0) {
            divider = drawable;
            size = drawableSize;
        } else {
            divider = new ColorDrawable(ContextCompat.getColor(context, R.color.Gainsboro));
            size = 1;
        }
    }

    /**
     * 指定粗细(px)和颜色
     */
    public DividerOfRecyclerView(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.divider = new ColorDrawable(color);
        this.size = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // No offset after the last item, so the list ends flush with its content.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Space goes below each item in a vertical list and to its right in a horizontal one.
            // This is where onDraw later paints.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts just past the child's bottom margin and spans the parent's width
                // inside its padding, so it matches the gap reserved in getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the view's adapter position with the last index. For example, with 5 items only
        // position 4 gets no divider.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
