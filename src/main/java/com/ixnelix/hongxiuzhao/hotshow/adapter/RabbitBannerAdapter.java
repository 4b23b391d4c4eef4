/*
 * Supplies a vlayout section whose rows each hold an image banner, fed from the list of
 * RabbitMallListBean passed to the constructor. The section's placement comes from the
 * LayoutHelper handed in, which is returned unchanged to DelegateAdapter. setImageLoader and
 * setOnClick only store their arguments, which are applied when a row is bound, so they take
 * effect from the next bind. Each bind gives the banner the loader and the whole list, then starts
 * it.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.RabbitMallListBean;
import com.ixnelix.hongxiuzhao.misc.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.List;

public class RabbitBannerAdapter extends DelegateAdapter.Adapter<RabbitBannerAdapter.BannerViewHolder> {
    private List<RabbitMallListBean> list;
    private Context context;
    private LayoutHelper layoutHelper;
    private View.OnClickListener listener;
    private GlideImageLoader glideImageLoader;
    public RabbitBannerAdapter(Context context, LayoutHelper layoutHelper, List<RabbitMallListBean> list){
        this.context = context;
        this.list = list;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * The loader is handed to every banner on bind; until this is called, banners receive null.
     */
    public void setImageLoader(GlideImageLoader glideImageLoader){
        this.glideImageLoader = glideImageLoader;
    }
    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        return new BannerViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The listener is attached only if it is present at bind time, so rows bound before
        // setOnClick get none.
        if (listener!=null){
            holder.itemView.setOnClickListener(listener);
        }
        holder.banner.setImageLoader(glideImageLoader);
        holder.banner.setImages(list);
        holder.banner.start();
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list yields no banner row.
        return list.size();
    }

    public void setOnClick(View.OnClickListener listener){
        this.listener = listener;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
}
