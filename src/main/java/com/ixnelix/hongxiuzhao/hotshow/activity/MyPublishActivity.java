/*
 * Shows a list of the user's published entries in a RecyclerView under a title bar, with three tab
 * buttons, a back icon, pull-to-refresh and load-more. onCreate sets the layout and calls init,
 * then builds the view, the refresh listener and the listener hook, in that order. The bound view
 * fields are therefore used only after init has run. One ArrayList, list, serves every reload
 * path: Getdata appends ten fixed entries. Refresh and each tab click clear the list first, while
 * load-more appends without clearing, and each path then calls notifyDataSetChanged on the
 * adapter.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.MyPublishAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.MyPublishBean;
import com.ixnelix.hongxiuzhao.hotshow.view.RecyclerViewDivider;
import com.ixnelix.hongxiuzhao.utils.BitMapUtil;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MyPublishActivity extends BaseActivity {


    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.bu_allpublish)
    RadioButton buAllpublish;
    @BindView(R.id.bu_worth_buying)
    RadioButton buWorthBuying;
    @BindView(R.id.bu_welfare_line)
    RadioButton buWelfareLine;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Rows for the adapter, filled by Getdata and cleared on refresh or a tab change, so its size
     * is always a multiple of ten.
     */
    private ArrayList<MyPublishBean> list;
    private MyPublishAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_mypublish);
        init();
        initview();
        initRefresh();
        initlistener();

    }


    private void initview() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("我的发布");
        // The all-publish tab starts checked, matching the first ten rows loaded below.
        buAllpublish.setChecked(true);

        list = new ArrayList<>();
        // The list is filled before the adapter is constructed with it.
        Getdata();

        adapter = new MyPublishAdapter(this, R.layout.activity_mypublish_item, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Adds a vertical-list divider between rows, built from BitMapUtil.dip2px(this, 10) and
        // the Gainsboro color resource.
        RecyclerViewDivider divider = new RecyclerViewDivider(this,
                LinearLayoutManager.VERTICAL,
                BitMapUtil.dip2px(this, 10),
                ContextCompat.getColor(this, R.color.Gainsboro));
        recyclerview.addItemDecoration(divider);

    }

    /**
     * Appends ten beans, each with the same fixed type text, to the end of list without clearing
     * it; callers that want a fresh page clear list first.
     */
    private void Getdata() {
        for (int i = 0; i < 10; i++) {
            MyPublishBean bean = new MyPublishBean();
            bean.setType("哈哈哈哈哈");
            list.add(bean);
        }
    }

    private void initlistener() {

    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clearing before Getdata resets the list to exactly ten rows; for example, after
                // two load-mores (30 rows) a refresh leaves 10.
                list.clear();
                index = 0;
                Getdata();
                adapter.notifyDataSetChanged();
                // finishRefresh is called only after the list and the adapter have been updated.
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                // index counts load-more pages and is reset to 0 by refresh; each load-more adds
                // ten rows, so 10 becomes 20, then 30.
                index++;
                Getdata();
                adapter.notifyDataSetChanged();
                startLoadMore(refreshLayout);

            }
        });
    }

    private void startLoadMore(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    private int index;

    private void startRefresh(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.bu_allpublish, R.id.bu_worth_buying, R.id.bu_welfare_line, R.id.leftimageview})
    public void onViewClicked(View view) {
        // Each tab case checks its own button and unchecks the other two by hand, then reloads ten
        // rows; the back icon closes the activity.
        switch (view.getId()) {
            case R.id.bu_allpublish:
                buAllpublish.setChecked(true);
                buWorthBuying.setChecked(false);
                buWelfareLine.setChecked(false);
                list.clear();
                Getdata();
                adapter.notifyDataSetChanged();

                break;
            case R.id.bu_worth_buying:
                buAllpublish.setChecked(false);
                buWorthBuying.setChecked(true);
                buWelfareLine.setChecked(false);
                list.clear();
                Getdata();
                adapter.notifyDataSetChanged();
                break;
            case R.id.bu_welfare_line:
                buAllpublish.setChecked(false);
                buWorthBuying.setChecked(false);
                buWelfareLine.setChecked(true);
                list.clear();
                Getdata();
                adapter.notifyDataSetChanged();
                break;
            case R.id.leftimageview:
                finish();
                break;
        }
    }
}
