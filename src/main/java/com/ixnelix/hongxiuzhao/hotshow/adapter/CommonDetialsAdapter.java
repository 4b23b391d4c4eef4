/*
 * Renders income and withdrawal detail records, one SuperTextView per row. The left side shows a
 * category label chosen from the record's type code, the order id and the date. The right side
 * shows a status text mapped from the order-status string and the signed amount in yuan, coloured
 * by sign. The list given to the constructor is used for both the count and the binding.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.CommonDetialsBean;
import com.ixnelix.hongxiuzhao.hotshow.view.SuperTextView;

import java.util.List;

public class CommonDetialsAdapter extends RecyclerView.Adapter<CommonDetialsAdapter.ViewHolder> {

    private Activity activity;
    private List<CommonDetialsBean> list;
    private int type;

    public static final int ShoppingDetails = 1;     //购物明细
    public static final int BalanceOfPayments = 2;   //收支明细


    public CommonDetialsAdapter(Activity activity, List<CommonDetialsBean> list, int type) {
        this.list = list;
        this.activity = activity;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_shoppingdetialsitem,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Codes 1 to 3 share one label. A code outside 1 to 6 sets no label, so a recycled holder
        // keeps the text from its previous bind.
        switch (list.get(position).getType()) {
            case 1:
                holder.superTextView.setLeftTopString("导购收益");
                break;
            case 2:
                holder.superTextView.setLeftTopString("导购收益");
                break;
            case 3:
                holder.superTextView.setLeftTopString("导购收益");
                break;
            case 4:
                holder.superTextView.setLeftTopString("其他收益");
                break;
            case 5:
                holder.superTextView.setLeftTopString("导购收益提现");
                break;
            case 6:
                holder.superTextView.setLeftTopString("其他收益提现");
                break;
        }

        holder.superTextView.setLeftTopSize(16);
        holder.superTextView.setLeftString("订单号:" + list.get(position).getOrderId());
        holder.superTextView.setLeftSize(13);
        holder.superTextView.setLeftTVColor(R.color.MessgetFontColor);
        holder.superTextView.setLeftBottomString(list.get(position).getDate());
        holder.superTextView.setLeftBottomSize(12);
        holder.superTextView.setLeftBottomTVColor(R.color.MessgetFontColor);
        // equals is called on the status, so a null status throws. A status matching none of the
        // branches leaves the right-top text from the holder's previous bind.
        String data = list.get(position).getOrderStatus();
        if (data.equals("WAIT_BUYER_PAY")) {
            holder.superTextView.setRightTopString("交易创建");
        } else if (data.equals("TRADE_SUCCESS")) {
            holder.superTextView.setRightTopString("支付成功");

        } else if (data.equals("TRADE_CLOSED")) {

            holder.superTextView.setRightTopString("交易关闭");
        } else if (data.equals("TRADE_FINISHED")) {
            holder.superTextView.setRightTopString("交易完结");
        } else if (data.equals("12")) {
            holder.superTextView.setRightTopString("订单付款");
        } else if (data.equals("8")) {
            holder.superTextView.setRightTopString("订单结算");
        } else if (data.equals("13")) {
            holder.superTextView.setRightTopString("订单失效");
        } else if (data.equals("14")) {
            holder.superTextView.setRightTopString("订单成功 ");
        }
        holder.superTextView.setRighSize(13);
        holder.superTextView.setRightTopTVColor(R.color.MessgetFontColor);
        // The amount is stored in hundredths and divided by 100. For example, 1250 becomes 12.5
        // and shows as "+12.5元" in red; -300 becomes -3.0 and shows as "-3.0元" in blue. Zero takes
        // the else branch and shows as "0.0元" in blue.
        float money = list.get(position).getMoney() / (float) 100;
        if (money > 0) {
            holder.superTextView.setRightTVColor(0xffDE4B3B);
            holder.superTextView.setRightString("+" + money + "元");
        } else {
            holder.superTextView.setRightTVColor(0xff4876FF);
            holder.superTextView.setRightString(money + "元");
        }
        holder.superTextView.setRighSize(19);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the constructor's list is used without a check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SuperTextView superTextView;

        public ViewHolder(View view) {
            super(view);
            superTextView = view.findViewById(R.id.tv_text);
        }
    }
}
