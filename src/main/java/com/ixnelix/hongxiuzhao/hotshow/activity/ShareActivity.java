/*
 * Shows the invite covers in a cover-flow pager and, on either share row, sends the bitmap of the
 * current page through WeixinUtil.sharePic, then closes. The adapter records the primary fragment
 * in setPrimaryItem, and onViewClicked reads it back through getCurrentFragment. The static covers
 * array sets both the page count and the offscreen limit.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.ui.OverlapFragment;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;
import com.ixnelix.hongxiuzhao.wxapi.WeixinUtil;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class ShareActivity extends BaseActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ll_share_friend)
    LinearLayout llShareFriend;
    @BindView(R.id.ll_share_allfriend)
    LinearLayout llShareAllfriend;
    @BindView(R.id.title)
    GeneralTitleView title;

    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;
    /**
     * Each drawable becomes one OverlapFragment page, in array order.
     */
    public static int covers[] = {R.drawable.img_invite1_bg,
            R.drawable.img_invite2_bg};

    private MyFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        init();
        initTitle();
        // Overlap lets the neighbouring pages show beside the centered one.
        pagerContainer.setOverlapEnabled(true);
        ViewPager viewPager = pagerContainer.getViewPager();
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // With the limit equal to the page count (2 here), no page is ever torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // Scale 0.3 shrinks the side pages; the margin comes from a dimension resource, with no
        // extra space.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();

        // Posted so it runs after the pager has added its first fragments. instantiateItem then
        // returns the existing page 0 fragment, whose view gets elevation 8 and sits above its
        // neighbour.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                ViewCompat.setElevation(fragment.getView(), 8.0f);
            }
        });
    }

    private void initTitle() {
        title.setTitle("");
        title.setLeftIcon(R.drawable.img_back);
        title.setBackgroundTransparent(true);
        title.setOnLeftIconClick(v -> finish());
    }


    @OnClick({R.id.ll_share_friend, R.id.ll_share_allfriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_friend:
                // Both rows share whichever page the pager last made primary and differ only in
                // the final argument, 0 or 1.
                WeixinUtil.sharePic(pagerAdapter.getCurrentFragment().getBitmap(), "text", 0);
                finish();
                break;
            case R.id.ll_share_allfriend:
                WeixinUtil.sharePic(pagerAdapter.getCurrentFragment().getBitmap(), "text", 1);
                finish();
                break;
        }
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Updated on every setPrimaryItem, so it tracks the page that is currently centered.
         */
        private OverlapFragment mCurrentFragment;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return OverlapFragment.newInstance(covers[position]);
        }

        @Override
        public int getCount() {
            return covers.length;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentFragment = (OverlapFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public OverlapFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public long getItemId(int position) {
            // Using the position as the id keeps each page's fragment tag stable, so existing
            // fragments are found again rather than recreated.
            return position;
        }
    }

}
