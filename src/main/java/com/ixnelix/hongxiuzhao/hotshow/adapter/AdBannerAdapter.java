/*
 * A DelegateAdapter section: vlayout asks onCreateLayoutHelper how to lay out the section, and
 * asks this adapter for its rows, which all use one layout and the same listener. Subclasses can
 * override binding and count, as Ad2BannerAdapter does.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;

/**
 * vlayout section showing the fixed ad picture count times. A tap on it goes to the setOnClick
 * listener.
 */
public class AdBannerAdapter extends DelegateAdapter.Adapter<AdBannerAdapter.AdViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at construction; this class never changes it.
     */
    private int count;
    private View.OnClickListener listener;

    public AdBannerAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
        // Rebinds so rows already on screen get the new listener; a null listener removes the tap
        // handling.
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
        // Reset on every bind, because a recycled holder may still show a picture from an earlier
        // bind.
        holder.image.setImageResource(R.drawable.banner_default);
        holder.image.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A count of 3 gives three identical rows.
        return count;
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public AdViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ad_image);
        }
    }
}
