/*
 * Supplies a vlayout section of article rows, one per WelfareItem. Each row shows a rounded image,
 * a title, a subtitle, a visit count and a comment count. setData replaces the backing list and
 * rebinds, and the item count follows the list size, with 0 while the list is null. An optional
 * click listener set beforehand is attached at bind and reports the row view and its index.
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
import com.ixnelix.hongxiuzhao.hotshow.model.WelfareBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

import java.util.List;

public class BenefitArticleAdapter extends DelegateAdapter.Adapter<BenefitArticleAdapter.ArticleViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Null until setData is called; getItemCount reports 0 while it is null, so onBindViewHolder
     * never runs against a null list.
     */
    List<WelfareBean.WelfareItem> list;
    private int count = 0;

    private OnItemClick listener;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.listener = onItemClick;
    }

    public BenefitArticleAdapter(Context context, LayoutHelper layoutHelper, @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    public BenefitArticleAdapter(Context context, LayoutHelper layoutHelper) {
        // Default row params: full width and 300 pixels tall.
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_benefit_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {

        if (listener != null) {
            // The lambda captures the index from this bind, and that index is what the listener
            // receives.
            holder.itemView.setOnClickListener(view -> {
                listener.onItemClick(holder.itemView, position);
            });
        }

        // The position is used directly as a list index. This is valid because getItemCount
        // returns the list size.
        WelfareBean.WelfareItem welfareItem = this.list.get(position);

        GlideUtils.LoadRoundImage(context, welfareItem.getPicUrl(),holder.imageview);
        holder.title.setText(welfareItem.getTitle());
        holder.subtitle.setText(welfareItem.getSubTitle());
        // Appending "" turns the count into a string, so the CharSequence overload of setText is
        // used instead of the int overload, which would look the number up as a string resource
        // id.
        holder.readed_number.setText(welfareItem.getVisits() + "");
        holder.comments_number.setText(welfareItem.getComments() + "");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the given list itself and rebinds the whole section; passing null empties it.
     */
    public void setData(List<WelfareBean.WelfareItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview;
        public TextView title;
        public TextView subtitle;
        public TextView readed_number;
        public TextView comments_number;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            readed_number = itemView.findViewById(R.id.readed_number);
            comments_number = itemView.findViewById(R.id.comments_number);
        }
    }
}
