/*
 * Shows a paged history list. Each page is fetched from the RABBIT_Record endpoint with the stored
 * session key, parsed with Gson into RabbitHisBean rows and appended to list, which
 * RabbitHistoryAdapter displays in the RecyclerView. Pull-to-refresh clears the list and starts
 * again from page 1. Load-more asks for the next page until list holds as many rows as the last
 * reported FeedCount. The page number index is shared by Getdata, the refresh callbacks and
 * OnFail, which steps it back so a failed page is asked for again.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RabbitHistoryAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RabbitHistoryActivity extends BaseActivity implements HttpListener {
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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Rows from every page received so far, in arrival order. The adapter is built on this same
     * list object, so the code only clears it or appends to it and never assigns a new list.
     */
    private ArrayList<RabbitHisBean> list;
    /**
     * Request parameters reused for every call; Getdata overwrites the same three keys each time.
     */
    private Map<String,Object> map;
    private RabbitHistoryAdapter adapt;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page to request next, starting at 1. Refresh resets it and OnFail steps it back.
     */
    private int index=1;
    /**
     * Row count last reported as FeedCount. It is 0 until the first success, so a load-more before
     * then finds 0 equal to the empty list's size and requests nothing.
     */
    private int total;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rabbit_history);
        init();
        // initdata creates list, map and adapt and sends the first request; the refresh callbacks
        // set up next work on those fields.
        initdata();
        initRefresh();
        initlistener();
    }

    private void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initdata() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("养成记录");
        list = new ArrayList<>();
        map = new HashMap<>();
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        adapt = new RabbitHistoryAdapter(this, list);
        recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                BitMapUtil.dip2px(this, 2), ContextCompat.getColor(this, R.color.Gainsboro)));
        recyclerview.setAdapter(adapt);
        Getdata();
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                list.clear();
                adapt.notifyDataSetChanged();
                index=1;
                Getdata();
                // finishRefresh runs as soon as Getdata returns, not when OnSuccess or OnFail
                // arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Everything is loaded once the list size reaches the reported total. For example,
                // total 25 is reached after pages 1 to 3 bring 10, 10 and 5 rows.
                if(total==list.size()){
                    ToastUtil.showTextToast(RabbitHistoryActivity.this,"暂无更多数据");
                    refreshLayout.finishLoadMore();
                }else {
                    index++;
                    Getdata();
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    private void Getdata() {
        map.put("SessionKey", PreferencesUtils.getString(this,"SessionKey"));
        // Page is 1-based, and PageCount fixes 10 rows per page.
        map.put("Page",index);
        map.put("PageCount",10);
        // The response comes back to this activity's OnSuccess or OnFail.
        HttpManager.PostData(this, map, NetUtils.RABBIT_Record,this);
    }

    @Override
    public void OnSuccess(JSONObject object) {
        try {
            // A missing "FeedCount" or "FeedRecord" throws JSONException before anything is
            // appended, which leaves the list and total as they were, and the page is asked for
            // again.
            total = object.getInt("FeedCount");
            String feedRecord = object.getString("FeedRecord");
            Gson gson=new Gson();
            // Gson maps each JSON object onto a RabbitHisBean by field name, and the rows are
            // appended after earlier pages.
            list.addAll(gson.fromJson(feedRecord, new TypeToken<List<RabbitHisBean>>(){}.getType()));
            adapt.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            OnFail(e.getMessage());
        }
    }

    @Override
    public void OnFail(String result) {
        // Stepping back lets the next load-more ask for the same page again. A failed page 3
        // leaves index at 2, and load-more raises it to 3 again; index never drops below 1.
        if (index > 1) {
            index--;
        }
        // When called from OnSuccess, the text shown is the JSONException's message.
        ToastUtil.showTextToast(this, result);

    }

    /**
     * One history row, filled by Gson from the JSON keys Timestamp and Count, which match the
     * field names.
     */
    public class RabbitHisBean {
        private String Timestamp;
        int Count;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public void setTimestamp(String timestamp) {
            Timestamp = timestamp;
        }
    }
}
