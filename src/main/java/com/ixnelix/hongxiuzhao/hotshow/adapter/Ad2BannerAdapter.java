/*
 * Reuses the parent's row layout and click handling, but shows one row whose picture is loaded by
 * URL.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;

/**
 * Single-row vlayout section for the small banner picture loaded from setImage. The row is absent
 * until a picture is set; picture and click listener may arrive before or after the row is bound.
 */
public class Ad2BannerAdapter extends AdBannerAdapter {

    private String imageUrl;

    public Ad2BannerAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, 1);
    }

    public void setImage(String url) {
        this.imageUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        // The parent first sets the default picture and the click listener; Glide then replaces
        // the picture once it has loaded.
        super.onBindViewHolder(holder, position);
        Glide.with(holder.image.getContext()).load(imageUrl).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null URL means no row, e.g. before setImage or after setImage(null).
        return imageUrl == null ? 0 : 1;
    }
}
