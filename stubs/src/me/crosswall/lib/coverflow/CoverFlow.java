/* Stand-in for the cover-flow library's CoverFlow (me.crosswall.lib.coverflow): scales a ViewPager's side pages. */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gives a ViewPager a page margin and a transformer that shrinks each page by scale for every
 * page width it is away from the centre, and pulls it spaceSize px towards the centre per page.
 */
public class CoverFlow {

    private CoverFlow(final ViewPager viewPager, final float scale, int pagerMargin, final float spaceSize) {
        viewPager.setPageMargin(pagerMargin);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(Math.abs(position), 1f);
                float pageScale = 1f - scale * distance;
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                page.setTranslationX(-position * spaceSize);
            }
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private int pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(int pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(viewPager, scale, pagerMargin, spaceSize);
        }
    }
}
