/* Stand-in for the cover-flow library's PagerContainer (me.crosswall.lib.coverflow.core): a frame around a ViewPager. */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the ViewPager declared inside it in XML. With overlap enabled the pager's side pages are
 * drawn outside the pager's own bounds, across the container.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last ViewPager child wins; the library reads only child 0 and throws IllegalStateException
     * when it isn't a ViewPager.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                viewPager = (ViewPager) getChildAt(i);
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        setClipChildren(!overlapEnabled);
        viewPager.setClipChildren(!overlapEnabled);
        viewPager.setClipToPadding(!overlapEnabled);
    }
}
