/*
 * Supplies a vlayout section of guide entries, one per GridGuideBean, each showing a title, a
 * brief text and an image. The image comes from a local drawable when the bean has a resource id,
 * otherwise from a URL through Glide. setData only swaps the list, so the caller must trigger the
 * refresh. A listener set beforehand is attached at bind and reports the row view and its index.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.GridGuideBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

import java.util.List;

public class GuideAdapter extends  DelegateAdapter.Adapter<GuideAdapter.GudieViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private List<GridGuideBean> list;
    private OnItemClick listener;

    /**
     * Stores the raw list without notifying, so rows change only after the caller asks the adapter
     * to refresh.
     */
    public void setData(List list){
        this.list = list;
    }

    public void setOnClick(OnItemClick listener){
        this.listener = listener;
    }


    public GuideAdapter(Context context, LayoutHelper layoutHelper, @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }


   public GuideAdapter(Context context, LayoutHelper layoutHelper) {
        // Default row params: full width, with height wrapping the content.
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public GudieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GudieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(GudieViewHolder holder, int position) {
         final int pos = position;
         // Content is bound only when the position is inside the list, but the click listener
         // below is still attached for any position.
         if(list.size() > pos){
             GridGuideBean gridGuideBean = list.get(pos);
             // Records the bound index on the holder.
             holder.pos = pos;
             holder.textView.setText(gridGuideBean.getTitle());
             holder.textView1.setText(gridGuideBean.getBrife());
             // A non-zero resource id wins over the URL. For example, resId 0 falls through and
             // loads getUrlPic via Glide instead.
             if (gridGuideBean.getResId() != 0) {
                 holder.image.setImageResource(gridGuideBean.getResId());
             } else {
                 GlideUtils.LoadImage(context, gridGuideBean.getUrlPic(), holder.image);
             }
         }

        if (listener != null) {
            holder.itemView.setOnClickListener((view) -> {
                // The listener receives the index captured at this bind.
                listener.onItemClick(holder.itemView, pos);
            });
        }
    }


    @Override
    public int getItemCount() {
        // Reports 0 until setData supplies a non-null list.
        return  list == null ? 0: list.size();
    }


    static class GudieViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView image;
        public TextView textView1;
        public int pos;

        public GudieViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
            textView1 = itemView.findViewById(R.id.textview1);
            image = itemView.findViewById(R.id.imageview);
        }

        /**
         * Exposes the holder's root view.
         */
        public View getItemView(){
            return  itemView;
        }
    }
}
