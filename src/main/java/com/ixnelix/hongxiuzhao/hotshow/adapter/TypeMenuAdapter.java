/*
 * Supplies a vlayout section of exactly one row, which holds a TabLayout whose tabs are the
 * strings given to setData. Each bind syncs the tabs with the list and re-registers a single
 * selection listener that forwards the tab view and index to the OnItemClick set by setOnClick.
 * Since count is fixed at 1, the row exists even while the list is null or empty, and it then
 * shows no tabs. setOnClick takes effect only on the next bind, so it should come before setData
 * or be followed by a refresh.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.misc.LsLog;

import java.util.List;

public class TypeMenuAdapter extends DelegateAdapter.Adapter<TypeMenuAdapter.TypeMenuViewHolder> {
    private static final String TAG = "TypeMenuAdapter";
    private Context context;
    private RecyclerView.LayoutParams layoutParams;
    private LayoutHelper layoutHelper;
    /**
     * Fixed row count: the section has one row whatever the list size.
     */
    private int count = 1;
    /**
     * Package-visible and null until setData is called.
     */
    List<String> list;
    private OnItemClick listener;

    public void setOnClick(OnItemClick listener){
        this.listener = listener;
    }


    /**
     * Default params are full-width and 300 pixels high.
     */
    public TypeMenuAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                300));
    }

    public TypeMenuAdapter(Context context, LayoutHelper layoutHelper, @NonNull RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TypeMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeMenuViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_type_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeMenuViewHolder holder, int position) {
        TabLayout tablayout = holder.tablayout;
        // A null or empty list leaves an empty strip; returning here also skips the listener reset
        // below, so a listener from an earlier bind stays attached.
        if (null == list || list.size() == 0) {
            tablayout.removeAllTabs();
            return;
        }

        // Tabs are rebuilt only when their count differs from the list's. Rebinding a filled row
        // therefore adds no duplicates, and a later list of the same length with different
        // strings leaves the old tabs in place.
        if(tablayout.getTabCount() != list.size()) {
            tablayout.removeAllTabs();
            for (String menu : list) {
                tablayout.addTab(tablayout.newTab().setText(menu));
            }
        }

        // A rebound row keeps one listener, so a tap is reported once.
        tablayout.clearOnTabSelectedListeners();
        if (null != listener) {
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Logs the selected tab index before forwarding it.
                    LsLog.i(TAG, "tab index = " + tab.getPosition());
                    // tab.view is the tab's own view, and the position is the tab's index in list,
                    // so the third string reports 2.
                    listener.onItemClick(tab.view, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * The full refresh rebinds the single row, and that rebind is what rebuilds the tabs.
     */
    public void setData(List<String> list)  {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The TabLayout is looked up once per holder and reused on every bind.
     */
    static class TypeMenuViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tablayout;

        public TypeMenuViewHolder(View itemView) {
            super(itemView);
            tablayout = itemView.findViewById(R.id.tablayout);
        }
    }

}
