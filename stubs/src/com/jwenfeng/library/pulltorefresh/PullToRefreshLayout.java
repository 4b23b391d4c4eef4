/* Stand-in for the pull-to-refresh library's PullToRefreshLayout (com.jwenfeng.library.pulltorefresh): wraps one list child. */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child. Dragging down while the child is at its top, or up while it is at
 * its bottom, moves the child with the finger; released past the threshold it calls refresh() or
 * loadMore(). Until finishRefresh()/finishLoadMore() no further pull starts.
 */
public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float threshold;
    private BaseRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;
    /** Direction of the current pull, fixed when it starts. */
    private boolean pullDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** Whether a drag by dy (positive = down) should be taken from the child. */
    private boolean canPull(float dy) {
        View child = getChildAt(0);
        if (child == null || refreshListener == null || refreshing || loadingMore) {
            return false;
        }
        return dy > 0 ? !child.canScrollVertically(-1) : !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    pullDown = dy > 0;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    pullDown = dy > 0;
                }
                if (dragging) {
                    child.setTranslationY(offset(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // The child springs back as soon as the finger lifts and no header or footer view
                // is shown, unlike the library's layout, which keeps a loading view open until
                // finishRefresh or finishLoadMore is called.
                child.animate().translationY(0).setDuration(200).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset(dy)) >= threshold) {
                    if (pullDown) {
                        refreshing = true;
                        refreshListener.refresh();
                    } else {
                        loadingMore = true;
                        refreshListener.loadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The child follows at half the finger's distance, only in the pull's own direction. */
    private float offset(float dy) {
        return pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
    }
}
