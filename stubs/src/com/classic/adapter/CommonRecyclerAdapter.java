/* Stand-in for the common-adapter library's CommonRecyclerAdapter (com.classic.adapter): a RecyclerView adapter. */
package com.classic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the caller's own list: a caller that changes that list and calls notifyDataSetChanged sees
 * the change. Each row is inflated from the layout id and filled by onUpdate.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new Holder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onUpdate(((Holder) holder).helper, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final BaseAdapterHelper helper;

        Holder(View itemView, int layoutId) {
            super(itemView);
            helper = new BaseAdapterHelper(itemView, layoutId);
        }
    }
}
