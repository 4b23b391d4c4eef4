/*
 * Supplies a vlayout section of recommended goods, one item_recommend_goods row per RecommendItem.
 * The list starts null and shows zero rows until setData supplies one and triggers a full refresh.
 * Each bind fills in the image, source, name, final and original prices, coupon text, commission
 * and sales count, and attaches the OnItemClick listener when one is set. Both prices go through
 * AmountUtils.changeF2Y before a currency sign is prefixed.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.utils.AmountUtils;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

import java.util.List;

public class RecommendGoodsAdapter extends DelegateAdapter.Adapter<RecommendGoodsAdapter.RecommendGoodsHolder> {
    private static final String TAG = "RecommendGoodsAdapter";
    private LayoutHelper layoutHelper;
    private Context context;
    private RecyclerView.LayoutParams layoutParams;
    private OnItemClick listener;
    private List<RecommendGoods.RecommendItem> list;

    /**
     * The raw List is stored as if it held RecommendItem elements, so an element of another type
     * fails only when its row is bound and cast; notifyDataSetChanged then rebinds every row,
     * because no per-item diff is made.
     */
    public void setData(List list)  {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClick(OnItemClick listener){
        this.listener = listener;
    }


    /**
     * Defaults to full-width, 200-pixel-high layout params.
     */
    public RecommendGoodsAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                200));
    }

    /**
     * The layoutParams object is kept as given, by reference.
     */
    public RecommendGoodsAdapter(Context context, LayoutHelper layoutHelper,
                                 @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecommendGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendGoodsHolder(LayoutInflater.from(context).
                inflate(R.layout.item_recommend_goods,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the section renders nothing before setData.
        return null == list ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecommendGoodsHolder holder, int position) {
        if (listener != null) {
            // The lambda captures position as it was at bind time and reports that index along
            // with the row view.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.itemView, position));
        }

        // Strike-through is added to the paint's flags, so the original price is drawn crossed out
        // and still anti-aliased.
        holder.price.getPaint().setFlags(holder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        RecommendGoods.RecommendItem item = list.get(position);

        // Loaded through the rounded variant of GlideUtils into imageview.
        GlideUtils.LoadRoundImage(context, item.getItemPict(), holder.imageview);
        holder.goods_source.setText(item.getSource());
        holder.brief1.setText(item.getItemName());
        // The converted final price follows a currency sign; the original price below gets a fixed
        // prefix as well and is drawn with the strike-through set above.
        holder.current_price.setText("￥" + AmountUtils.changeF2Y(item.getFinalPrice()));
        holder.ticket_info.setText(item.getCouponInfo());
        holder.price.setText("原价：￥" + AmountUtils.changeF2Y(item.getPrice()));
        // isEmpty treats both null and "" as empty and shows the fixed fallback text; otherwise
        // willGet follows a fixed prefix.
        if (TextUtils.isEmpty(item.getWillGet())) {
            holder.commission.setText("赚钱");
        } else {
            holder.commission.setText("赚" + item.getWillGet());
        }
        // The volume is concatenated in front of a fixed suffix.
        holder.selled_number.setText(item.getVolume() + "人已买");
    }

    /**
     * Looks up all eight views once per holder; getItemView exposes the row's root view.
     */
    static class RecommendGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView imageview;
        public TextView goods_source;
        public TextView brief1;
        public TextView current_price;
        public TextView ticket_info;
        public TextView price;
        public TextView commission;
        public TextView selled_number;

        public RecommendGoodsHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            goods_source = itemView.findViewById(R.id.goods_source);
            brief1 = itemView.findViewById(R.id.brief1);
            current_price = itemView.findViewById(R.id.current_price);
            ticket_info = itemView.findViewById(R.id.ticket_info);
            price = itemView.findViewById(R.id.price);
            commission = itemView.findViewById(R.id.commission);
            selled_number = itemView.findViewById(R.id.selled_number);
        }

        public View getItemView() {
            return itemView;
        }
    }

}
