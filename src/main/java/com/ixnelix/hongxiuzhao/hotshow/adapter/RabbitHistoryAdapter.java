/*
 * Shows RabbitHisBean entries in a plain RecyclerView, one activity_rabbit_history_item row per
 * entry, with the same count label and timestamp as RabbitHistoryAdapt but with its own
 * ViewHolder. The list is kept by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitHistoryActivity;

import java.util.List;

public class RabbitHistoryAdapter extends RecyclerView.Adapter<RabbitHistoryAdapter.ViewHolder> {

    private static final String TAG = "RabbitHistoryAdapter";

    private List<RabbitHistoryActivity.RabbitHisBean> mList;
    private Context mContext;

    public RabbitHistoryAdapter(Context context, List<RabbitHistoryActivity.RabbitHisBean> mList) {
        mContext = context;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the row's root layout params from
        // the XML apply.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_rabbit_history_item, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Position i indexes mList directly, so the list must not shrink without the adapter being
        // notified.
        viewHolder.tv_title.setText("萝卜个数："+mList.get(i).getCount());
        viewHolder.tv_time.setText(mList.get(i).getTimestamp());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both TextViews are looked up once per holder rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
