/*
 * Renders a feed of posts, one per NineGridModel, each with a nine-grid picture layout, the
 * poster's name and avatar, the content, the share earnings and a time. The list may arrive
 * through the constructor or setList. A click listener set before holders are created is handed to
 * each holder, which forwards clicks on the earnings text and the save-picture button with the
 * adapter position.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.NineGridModel;
import com.ixnelix.hongxiuzhao.hotshow.view.NineGridLayoutImp;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

import java.util.List;

/**
 * 九宫格
 */

public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.ViewHolder> {

    private static final String TAG = "NineGridAdapter";
    private Context mContext;
    /**
     * Null when the one-argument constructor is used, until setList is called; getListSize treats
     * null as empty.
     */
    private List<NineGridModel> mList;
    private OnItemClickListener onItemClickListener;

    // 构造方法
    public NineGridAdapter(Context mContext, List<NineGridModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    public NineGridAdapter(Context mContext ){
        this.mContext = mContext;


    }

    /**
     * Swaps the list without notifying; the caller must refresh the adapter.
     */
    public void setList(List<NineGridModel> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_group_nine_grid,parent,false);
        // The listener is fixed into the holder when it is created, so a listener set after
        // holders exist does not reach them.
        return new ViewHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The show-all flag is reset on every bind because holders are recycled between rows.
        holder.layout.setIsShowAll(false);
        holder.layout.setUrlList(mList.get(position).getPictures());
        holder.tv_name.setText(mList.get(position).getUpName());
        holder.tv_detial.setText(mList.get(position).getContent());
        holder.tv_money.setText("分享赚：" + " " + mList.get(position).getWillGet());
        // Appending "" converts the date value into text for setText.
        holder.tv_time.setText(mList.get(position).getDate() + "");
        GlideUtils.LoadImage(mContext, mList.get(position).getUpAvatar(), holder.iv_pic);
    }


    @Override
    public int getItemCount() {
        // Logs the count every time the RecyclerView asks for it.
        LsLog.d(TAG, "count= " + getListSize(mList));
        return getListSize(mList);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListenerListener;
        NineGridLayoutImp layout;
        TextView tv_name;
        TextView tv_money;
        TextView tv_detial;
        TextView tv_time;
        ImageView iv_pic;
        RadioButton rb_savepic;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            onItemClickListenerListener=listener;

            layout=itemView.findViewById(R.id.layout_nine_grid);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_detial=itemView.findViewById(R.id.tv_detial);
            tv_time=itemView.findViewById(R.id.tv_time);
            iv_pic=itemView.findViewById(R.id.iv_pic);
            rb_savepic=itemView.findViewById(R.id.rb_savepic);

            // Only the earnings text and the save-picture button forward clicks; the rest of the
            // row does not.
            tv_money.setOnClickListener(this);
            rb_savepic.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so clicking a holder created before any
            // listener was set throws. getAdapterPosition can also be -1 (NO_POSITION) while the
            // holder is being removed.
            onItemClickListenerListener.onClick(v,getAdapterPosition());

        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    /**
     * Maps both a null and an empty list to 0; otherwise returns the size.
     */
    private int getListSize(List<NineGridModel> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }
}
