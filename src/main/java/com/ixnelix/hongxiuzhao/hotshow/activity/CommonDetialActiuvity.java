/*
 * Shows a paged list of earning and payment records. The "type" extra picks which record types are
 * requested and the title shown. Each request posts SessionKey, Offset, Length and Types to the
 * earnings-detail endpoint, and replies are appended to one shared list. Pull-to-refresh clears
 * the list and restarts at page 0. Load-more advances the page until the list size equals the
 * server's TotalSize. A failed page request steps the page back.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.CommonDetialsAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.CommonDetialsBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.hotshow.view.RecyclerViewDivider;
import com.ixnelix.hongxiuzhao.utils.BitMapUtil;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDetialActiuvity extends BaseActivity implements HttpListener {

    /**
     * Values of the "type" extra; a missing extra means ShoppingDetails. Any other value leaves
     * "Types" unset and the title empty.
     */
    public static final int ShoppingDetails = 1;
    public static final int BalanceOfPayments = 2;
    public static final int BalanceOfOther = 3;
    public static final int BalanceOfwithdraw = 4;

    @BindView(R.id.background) ImageView background;
    @BindView(R.id.split) View split;
    @BindView(R.id.titletextview) TextView titletextview;
    @BindView(R.id.leftimageview) ImageView leftimageview;
    @BindView(R.id.rightimageview) ImageView rightimageview;
    @BindView(R.id.title_layout) RelativeLayout titleLayout;
    @BindView(R.id.split1) View split1;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.refreshLayout) PullToRefreshLayout refreshLayout;



    private List<CommonDetialsBean> list;
    private CommonDetialsAdapter adapter;

    /**
     * index is the zero-based page number, and total holds the last TotalSize the server reported.
     * It stays 0 until a reply arrives, so load-more before any reply finds 0 == 0 and stops.
     */
    private int index = 0,total;
    /**
     * Reused for every request. "Types" is set once in initview, and the other keys are
     * overwritten on each call.
     */
    private Map<String, Object> map;
    private int type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingdetials);
        init();
        initview();
        initlistener();
        initRefresh();
    }

    private void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initview() {
        type = getIntent().getIntExtra("type",ShoppingDetails);
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        list = new ArrayList<>();
        map = new HashMap<>();

        if (type == ShoppingDetails){
            map.put("Types",new int[]{1,2,3});
            titletextview.setText("导购收益明细");
        }else if(type == BalanceOfPayments){
            map.put("Types",new int[]{1,2,3,4,5,6});
            titletextview.setText("收支明细");

        }else if(type == BalanceOfOther){
            map.put("Types",new int[]{4});
            titletextview.setText("其他收益明细");

        }else if(type == BalanceOfwithdraw){
            map.put("Types",new int[]{5,6});
            titletextview.setText("提现明细");

        }
        // The adapter holds this same list instance, so appends and clears show after a notify
        // call.
        adapter = new CommonDetialsAdapter(this,list,type);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The divider is 4 dp thick, converted to pixels for this screen.
        recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                BitMapUtil.dip2px(this,4), ContextCompat.getColor(this,R.color.Gainsboro)));
        recyclerview.setAdapter(adapter);
        Getdata();
    }

    private void Getdata() {
        // The session key is read from preferences on each request, not from the shared cache.
        map.put("SessionKey", PreferencesUtils.getString(this,"SessionKey"));
        // Pages are 10 records long. For example, index 2 gives offset 20, which asks for records
        // 21 to 30.
        map.put("Offset", index*10);
        map.put("Length", 10);
        HttpManager.PostData(this,map, NetUtils.EARNING_Detial,this);
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Old rows are cleared and shown as gone before the first page is requested again.
                list.clear();
                adapter.notifyDataSetChanged();
                index = 0;
                Getdata();
                // The refresh indicator closes right after the request is sent, not when the reply
                // arrives.
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                // With total 25, the list holds 25 after three pages, so a fourth load-more only
                // shows the "no more data" toast.
                if (total == list.size()){
                    ToastUtil.showTextToast(CommonDetialActiuvity.this,"暂无更多数据");
                    startLoadMore(refreshLayout);
                    return;
                }
                // The page is advanced before the request. OnFail undoes the step so the same page
                // is requested next time.
                index++;
                Getdata();
                startLoadMore(refreshLayout);
            }
        });
    }


    private void startLoadMore(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    private void startRefresh(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void OnSuccess(JSONObject json) {
        try {
            // TotalSize is read first, so total updates even when Details turns out empty.
            total = json.getInt("TotalSize");
            String Details = json.getString("Details");
            // An empty Details string returns before the adapter is notified.
            if (TextUtils.isEmpty(Details)) return;

            Gson gson = new Gson();
            // Details is itself a JSON array string, parsed by Gson into beans and appended after
            // the rows already shown.
            list.addAll(gson.fromJson(Details, new TypeToken<List<CommonDetialsBean>>(){}.getType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, when the list has not changed.
        adapter.notifyDataSetChanged();

    }


    /**
     * A failed request changes nothing on screen; a failed next page is asked for again on the
     * next load-more.
     */
    @Override
    public void OnFail(String message) {
        if (index > 0) {
            index--;
        }

    }
}
