/*
 * Turns a list of announcement items into one ViewFlipper row inside a vlayout layout. setData
 * swaps the list and asks for a rebind, and binding rebuilds the flipper's children from scratch,
 * one TextView per item. With a null or empty list the section has no rows, so binding never meets
 * a null list.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.AnnounceBean;

import java.util.List;

/**
 * Single-row vlayout section for the announcements. Each announcement is one line, Name then
 * Desc, and the lines take turns in a flipper. The row is absent until setData brings items.
 */
public class AnnounceAdapter extends DelegateAdapter.Adapter<AnnounceAdapter.AnnounceViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<AnnounceBean.Item> list;

    public AnnounceAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Replaces the announcements and redraws the row.
     */
    public void setData(List<AnnounceBean.Item> list) {
        // The list is kept by reference; this class does not copy it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public AnnounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnounceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announce, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnounceViewHolder holder, int position) {
        ViewFlipper flipper = holder.flipper;
        // Stopped and emptied first, so a rebind neither piles new lines onto old ones nor keeps
        // flipping a stale set.
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (AnnounceBean.Item item : list) {
            TextView line = new TextView(context);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextSize(14);
            line.setTextColor(0xff333333);
            line.setText(item.getName() + " " + item.getDesc());
            flipper.addView(line);
        }
        // Three items take turns; a single item stays still.
        if (list.size() > 1) {
            flipper.startFlipping();
        }
    }

    @Override
    public int getItemCount() {
        // At most one row, whatever the number of announcements.
        return list == null || list.isEmpty() ? 0 : 1;
    }

    static class AnnounceViewHolder extends RecyclerView.ViewHolder {

        public ViewFlipper flipper;

        public AnnounceViewHolder(View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.announce_flipper);
            // Set once per holder, so the built-in fades play on every flip.
            flipper.setInAnimation(itemView.getContext(), android.R.anim.fade_in);
            flipper.setOutAnimation(itemView.getContext(), android.R.anim.fade_out);
        }
    }
}
