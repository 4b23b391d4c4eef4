/*
 * Runs a shop screen where a VirtualLayoutManager and DelegateAdapter show the goods in list
 * through RabbitShopAdapter. The goods are filled 10 at a time from the RABBIT_MALL endpoint by
 * offset. Getdata sends each request tagged GOOD, and OnSuccess appends the parsed
 * RabbitMallListBean items and records TotalSize. Pull-to-refresh restarts from offset 0,
 * load-more moves index forward until list reaches TotalSize, and OnFail moves it back. Tapping an
 * item opens a RabbitChangeDialog for that item's name and id.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RabbitBannerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RabbitChangeDialog;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RabbitShopAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.RabbitMallListBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpMoreListener;
import com.ixnelix.hongxiuzhao.misc.GlideImageLoader;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RabbitMallActivity extends BaseActivity implements HttpMoreListener {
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
     * Lays out the sections held by delegateAdapter, one layout helper per section.
     */
    private  VirtualLayoutManager layoutManager ;
    private List<RabbitMallListBean> TopList;//轮播图list
    private List<RabbitMallListBean> list;//商品list
    private DelegateAdapter delegateAdapter;
    private RabbitBannerAdapter viewpageadapter;
    private RabbitShopAdapter shopadapter;
    private RabbitChangeDialog dialog;
    /**
     * Sections in display order for delegateAdapter; initview fills it with just the goods
     * section.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private static int VIEWPAGE=1;
    /**
     * Tag sent with each goods request. OnSuccess and OnFail receive it but do not branch on it.
     */
    private static int GOOD=2;
    /**
     * Item count last reported as TotalSize. Load-more stops once list.size() equals it, and it is
     * 0 before any response.
     */
    private int totalSize;
    /**
     * Page number counted from 0, which Getdata turns into Offset = index * 10.
     */
    public static int index=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rabbit_shopping);
        ButterKnife.bind(this);
        init();
        initview();
        onclicklistener();
    }
    private void onclicklistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initview() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("玉兔商城");
        layoutManager = new VirtualLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        list=new ArrayList<>();
        TopList=new ArrayList<>();
        // Empties the section list so a repeat call does not add a second goods section.
        if(adapters.size()>0){
            adapters.clear();
        }
        // The goods section must be in adapters before setAdapters, and shopadapter must exist
        // before initlister attaches its click listener.
        initShoppingList();
        delegateAdapter=new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerview.setAdapter(delegateAdapter);
        initlister();
        initRefresh();
        // the page index is static, so a new screen starts from the first page again
        index=0;
        Getdata();
    }

    private void initShoppingList() {
        GridLayoutHelper helper = new GridLayoutHelper(1);
        shopadapter = new RabbitShopAdapter(this, helper, list);
        adapters.add(shopadapter);
    }


    private void initlister() {
        shopadapter .setOnItemClickListener(new RabbitShopAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Closes a dialog still open from an earlier tap, so only one is shown at a time.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                    dialog=null;
                }
                // pos indexes list, the same list the shop adapter shows, so the dialog gets the
                // tapped item's name and id.
                dialog=new RabbitChangeDialog(RabbitMallActivity.this,R.style.SettingDialog,
                        list.get(pos).getName(),list.get(pos).getId());
                dialog.show();
                // Resizes the dialog window to wrap its content once it is showing.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void initBannerSilde() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        helper.setMarginBottom(0);
        viewpageadapter = new RabbitBannerAdapter(this, helper, TopList);
        viewpageadapter.setImageLoader(new GlideImageLoader());
        adapters.add(viewpageadapter);
    }
    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clears the shown goods and restarts at offset 0. The refresh indicator is closed
                // right after the request is sent, not when the response arrives.
                list.clear();
                shopadapter.notifyDataSetChanged();
                index=0;
                Getdata();
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                // For example, TotalSize 25 is reached after offsets 0, 10 and 20 return 10, 10
                // and 5 items, so the next pull only shows the toast.
                if(list.size()==totalSize){
                    ToastUtil.showTextToast(RabbitMallActivity.this,"暂无更多数据");
                    startLoadMore(refreshLayout);
                }else {
                    index++;
                    Getdata();
                    startLoadMore(refreshLayout);
                }

            }
        });
    }
    private void Getdata() {
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("SessionKey", PreferencesUtils.getString(this,"SessionKey"));
        // Offset counts items, not pages: index 2 asks for at most 10 items starting at offset 20.
        map.put("Offset",index*10);
        map.put("Length",10);
        // Results come back to this activity's OnSuccess or OnFail with the GOOD tag.
        HttpManager.MorePostData(this, map, NetUtils.RABBIT_MALL,this,GOOD);
    }
    /**
     * Ends the load-more indicator; startRefresh below does the same for refresh.
     */
    private void startLoadMore(@NotNull PullToRefreshLayout refresh){
        refresh.finishLoadMore();
    }
    private void startRefresh(@NotNull PullToRefreshLayout refresh){
        refresh.finishRefresh();
    }
    @Override
    public void OnSuccess(JSONObject object, int tag) {
        try {
            // A missing TotalSize or Goods key only prints the stack trace. Unlike OnFail, this
            // path leaves index as it is.
            totalSize = object.getInt("TotalSize");
            String goods = object.getString("Goods");
            Gson gson = new Gson();
            // Gson turns the Goods JSON array string into RabbitMallListBean items, which are
            // appended after those already loaded.
            list.addAll(gson.fromJson(goods, new TypeToken<List<RabbitMallListBean>>() {
            }.getType()));
            shopadapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void OnFail(String result, int tag) {
        // A failed next page is asked for again on the next load-more.
        if (index > 0) {
            index--;
        }

    }
}
