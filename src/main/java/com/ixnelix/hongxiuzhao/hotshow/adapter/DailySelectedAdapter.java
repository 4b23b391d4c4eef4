/*
 * Supplies a one-row vlayout header section that inflates a daily-title layout. At bind it
 * attaches an optional click listener to the whole row. A string list can be stored and read back
 * through getList, but the bind shown does not render it.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.misc.LsLog;

import java.util.List;

public class DailySelectedAdapter extends  DelegateAdapter.Adapter<DailySelectedAdapter.TitleViewHolder> {

    private static final String TAG = "DailySelectedAdapter";
    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Fixed row count returned by getItemCount.
     */
    private int count = 1;
    private List<String> list;


    /**
     * Takes a raw List and stores it as List<String> without a check or a refresh of the view.
     */
    public void setData(List list){
        this.list = list;
    }

    public List<String> getList(){
        return list;
    }

    public void setOnClick(View.OnClickListener listener){
        this.listener = listener;
    }




    /**
     * Holds the most recently created holder and is overwritten on each onCreateViewHolder.
     */
    private TitleViewHolder holder;
    private View.OnClickListener listener;

    public DailySelectedAdapter(Context context, LayoutHelper layoutHelper, @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }


   public DailySelectedAdapter(Context context, LayoutHelper layoutHelper) {
        // Default row params: full width and 200 pixels tall.
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,200));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LsLog.e(TAG, "TitleViewHolder  onCreateViewHolder");
        holder =  new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_daily_title, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        LsLog.e(TAG, "onBindViewHolder ()");
         // The click listener is applied only if it was set before this bind.
         if(listener != null){
             holder.itemView.setOnClickListener(listener);
         }
    }


    @Override
    public int getItemCount() {
        return count;
    }



    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView textview;

        public TitleViewHolder(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.text_title);
        }
    }
}
