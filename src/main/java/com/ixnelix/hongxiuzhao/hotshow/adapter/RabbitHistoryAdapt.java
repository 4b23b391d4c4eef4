/*
 * Binds each RabbitHisBean into a row of the layout given to the constructor, writing a count
 * label into tv_title and the raw timestamp into tv_time, while CommonRecyclerAdapter handles view
 * creation and the list.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitHistoryActivity;

import java.util.List;

public class RabbitHistoryAdapt extends CommonRecyclerAdapter<RabbitHistoryActivity.RabbitHisBean> {

    public RabbitHistoryAdapt(@NonNull Context context, int layoutId, List<RabbitHistoryActivity.RabbitHisBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, RabbitHistoryActivity.RabbitHisBean item, int position) {
        // The count is appended after a fixed label, so a count of 5 shows the label followed by
        // 5.
        helper.setText(R.id.tv_title, "萝卜个数："+item.getCount());
        helper.setText(R.id.tv_time, item.getTimestamp());
    }
}
