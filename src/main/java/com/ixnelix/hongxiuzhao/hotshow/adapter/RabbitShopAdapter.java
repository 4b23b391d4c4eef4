/*
 * Supplies a vlayout grid section of shop items, each row showing the name, price and image of one
 * RabbitMallListBean. The GridLayoutHelper given to the constructor sets the columns and is
 * returned to DelegateAdapter. A tap on a row's button goes through ShopViewHolder to the
 * OnItemClickListener, together with that row's adapter position. The listener is handed to each
 * holder when the holder is created, so setOnItemClickListener must run before rows are first
 * created for every button to report.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.RabbitMallListBean;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

import java.util.List;

public class RabbitShopAdapter extends DelegateAdapter.Adapter<RabbitShopAdapter.ShopViewHolder> {
    private List<RabbitMallListBean> list;
    private Context context;
    private GridLayoutHelper gridLayoutHelper;
    private OnItemClickListener onItemClickListener;

    public RabbitShopAdapter(Context context, GridLayoutHelper gridLayoutHelper, List<RabbitMallListBean> list){
        this.context = context;
        this.gridLayoutHelper = gridLayoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder receives the listener stored at this moment; a later
        // setOnItemClickListener does not reach holders that already exist.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_rabbit_mall_newitem, null);
        return new ShopViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        holder.title.setText(list.get(position).getName());

        // The price is wrapped in a font tag so that Html.fromHtml colours only the number; for
        // example, a price of 30 gives a red-tinted 30 followed by the unit text in the default
        // colour.
        String text="<font color=\"#DE4B3B\">" +list.get(position).getPrice()+ "</font>"+"个玉兔";
        holder.price.setText(Html.fromHtml(text));

        GlideUtils.LoadImage(context,list.get(position).getImage(),holder.pic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title;
        TextView price;
        ImageView pic;
        Button iv_button;
        /**
         * Captured once at creation and never replaced afterward.
         */
        private OnItemClickListener onItemClickListenerListener;

         public ShopViewHolder(View views, OnItemClickListener onItemClickListenerListener) {
            super(views);
            this.onItemClickListenerListener = onItemClickListenerListener;
             title = views.findViewById(R.id.tv_title);
             price = views.findViewById(R.id.tv_price);
             pic = views.findViewById(R.id.pic);
             iv_button = views.findViewById(R.id.iv_button);

             iv_button.setOnClickListener(this);
         }

        /**
         * getAdapterPosition is read at click time, so the index follows moves made after binding;
         * it is NO_POSITION (-1) while the row is being removed or a layout is pending.
         */
        @Override
        public void onClick(View view) {
            onItemClickListenerListener.onClick(view, getAdapterPosition());
        }
    }

    /**
     * Receives the tapped button view and the adapter position of its row.
     */
    public interface OnItemClickListener{
        void onClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
