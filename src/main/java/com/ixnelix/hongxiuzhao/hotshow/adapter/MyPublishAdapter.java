/*
 * Binds each MyPublishBean row by writing its type into the tv_question text view.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MyPublishBean;

import java.util.List;

public class MyPublishAdapter extends CommonRecyclerAdapter<MyPublishBean> {
    public MyPublishAdapter(@NonNull Context context, int layoutId, List<MyPublishBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MyPublishBean item, int position) {
        helper.setText(R.id.tv_question, item.getType());

    }
}
