package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.ixnelix.hongxiuzhao.R;

/**
 * Single-row vlayout section for the small banner picture loaded from setImage. The row is absent
 * until a picture is set; picture and click listener may arrive before or after the row is bound.
 */
public class Ad2BannerAdapter extends DelegateAdapter.Adapter<Ad2BannerAdapter.AdViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private String imageUrl;
    private View.OnClickListener listener;

    public Ad2BannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setImage(String url) {
        this.imageUrl = url;
        notifyDataSetChanged();
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ad_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        Glide.with(context).load(imageUrl).into(holder.image);
        holder.image.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return imageUrl == null ? 0 : 1;
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public AdViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ad_image);
        }
    }
}
