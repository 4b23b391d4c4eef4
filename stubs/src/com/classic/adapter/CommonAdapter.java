/* Stand-in for the common-adapter library's CommonAdapter (com.classic.adapter): a BaseAdapter for ListView/GridView. */
package com.classic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the rows. Each row is inflated from getLayoutResId(item, position) and
 * filled by onUpdate; a recycled row is reused only when it came from the same layout.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId);
        this.data.addAll(data);
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    /** Replaces every row with the given list and redraws. */
    public void replaceAll(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /** The row item, or null for a position outside the list (subclasses may count other data). */
    @Override
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layout = getLayoutResId(item, position);
        BaseAdapterHelper helper;
        if (convertView != null && ((BaseAdapterHelper) convertView.getTag()).layoutId == layout) {
            helper = (BaseAdapterHelper) convertView.getTag();
        } else {
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            helper = new BaseAdapterHelper(view, layout);
            view.setTag(helper);
        }
        onUpdate(helper, item, position);
        return helper.getView();
    }
}
