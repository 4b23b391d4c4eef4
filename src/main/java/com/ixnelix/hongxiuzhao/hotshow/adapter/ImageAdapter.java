/*
 * Backs an AdapterView with a fixed array of drawable ids, one 80dp square ImageView per entry,
 * scaled to fit centred. It reuses a recycled view when one is given.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnelix.hongxiuzhao.utils.BitMapUtil;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private Integer[] mImageIds;

    public ImageAdapter(Context c, Integer[] imageIds) {
        mContext = c;
        mImageIds = imageIds;
    }

    public int getCount() {
        return mImageIds.length;
    }

    /**
     * Returns the position itself, not the drawable id at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Size and scale type are set only on newly created views; a recycled view already has
        // them.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // Converts 80dp to pixels for the current display density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(BitMapUtil.dip2px(mContext, 80), BitMapUtil.dip2px(mContext, 80)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }

        //设置图片
        imageView.setImageResource(mImageIds[position]);
        return imageView;
    }
}
