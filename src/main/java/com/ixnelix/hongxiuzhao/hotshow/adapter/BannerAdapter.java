/*
 * Supplies a vlayout DelegateAdapter section holding exactly one row, a Banner carousel. Callers
 * set the image loader, the images and optional click or page listeners. Each bind then wires the
 * listeners, hands the loader and images to the banner and starts it. setImages ignores a null or
 * empty list and otherwise forces a rebind; the layout helper given at construction is returned as
 * is to vlayout.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemSelected;
import com.ixnelix.hongxiuzhao.misc.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerViewHolder> {


    private static final String TAG = "BannerAdapter";
    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Raw list handed directly to Banner.setImages. It stays null until setImages receives a
     * non-empty list, and while it is null the banner is never started.
     */
    List images;
    private GlideImageLoader glideImageLoader;
    /**
     * Only the value 0 has an effect, clearing the banner's padding at bind time; any other value
     * leaves the padding from the layout.
     */
    int dpCount = 10;
    private OnItemClick onItemClick;
    private OnItemSelected onItemSelected;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public BannerAdapter(Context context, LayoutHelper layoutHelper,
            @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    /**
     * Default row params: full width and 200 pixels tall.
     */
    public BannerAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200));
    }

    public void setBannerRightLeftPadding(int dpCount) {
        this.dpCount = dpCount;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

        // The page listener is attached only if one was set before this bind; a listener set later
        // takes effect on the next rebind.
        if (onItemSelected != null) {
            holder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                    // onPageScrolled fires repeatedly during a swipe, so only a near-zero offset
                    // counts as a settled page. For example, offset 0.0 at position 2 reports 2,
                    // while 0.4 mid-swipe reports nothing; a resting page can be reported more
                    // than once.
                    if (positionOffset < 1E-05) {
                        onItemSelected.onItem(position);
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        if (onItemClick != null) {
            holder.banner.setOnBannerListener(bannerPosition -> {
                // The banner position is used as a child index of the Banner view group, so the
                // view passed on is null when no child exists at that index.
                View view = holder.banner.getChildAt(bannerPosition);
                onItemClick.onItemClick(view, bannerPosition);
            });
        }

        // The loader is reapplied on every bind, so a loader set later applies from the next bind.
        holder.banner.setImageLoader(glideImageLoader);
        if (images != null) {
            holder.banner.setImages(images);
            holder.banner.start();
        }
        if (dpCount == 0) {
            holder.banner.setPadding(0, 0, 0, 0);
        }



    }

    public void setImageLoader(GlideImageLoader glideImageLoader) {
        this.glideImageLoader = glideImageLoader;
    }

    /**
     * A null or empty list returns early and keeps the previous images; otherwise the list is
     * stored and the single row is rebound.
     */
    public void setImages(List images) {
        if (images == null || images.size() == 0) {
            return;
        }
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, whether or not images are loaded.
        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            // The banner auto-advances every 4000 milliseconds.
            banner.setDelayTime(4000);
        }
    }
}
