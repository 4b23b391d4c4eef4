/*
 * Shows a single-column list of recommended goods. onCreateView inflates the layout, sets up a
 * vlayout RecyclerView with one grid-helper adapter and then requests the goods from the network.
 * On success the list is stored in recommendItems and handed to the adapter. A tap on a row reads
 * that same list to build the bundle for the goods-detail screen, so recommendItems is state
 * shared by the network callback and the click handler.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RecommendGoodsAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.NetUtils;

import java.util.List;

/**
 * 值得买：推荐的宝贝列表，点击打开商品详情。
 */
public class FragmentZhiDeMai extends FragmentBase {
    private static final String TAG = "FragmentZhiDeMai";

    RecyclerView recyclerView;
    RecommendGoodsAdapter recommendGoodsAdapter;
    List<RecommendGoods.RecommendItem> recommendItems;

    public static FragmentZhiDeMai newInstance(String param1, String param2) {
        FragmentZhiDeMai fragment = new FragmentZhiDeMai();
        // Arguments are set only when both values are given; otherwise mParam1 stays null.
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhi_de_mai, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        initRecyclerView();
        getRecommendGoodsFromNet();
        return view;
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // One column with auto expand off, so each recommended item is a full-width row with 10 of
        // bottom margin.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMarginBottom(10);
        recommendGoodsAdapter = new RecommendGoodsAdapter(getContext(), gridLayoutHelper);
        recommendGoodsAdapter.setOnClick((v, pos) -> {
            // The position is checked against the stored list, so a tap on a position past its end
            // does nothing.
            if (recommendItems.size() > pos) {
                RecommendGoods.RecommendItem item = recommendItems.get(pos);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_GOODS_DETAILS);
                // The detail url is the NetUtils goods-detail base with the item id appended; the
                // item itself also travels as JSON.
                bundle.putString("url", NetUtils.goodsDetail + item.getItemId());
                bundle.putString("item", item.toJson());
                bundle.putString("title", "商品详情");
                GeneralDetailActivity.startActivity(getContext(), bundle);
            }
        });
        // On a recreated view, a list from an earlier load is shown at once, before the new
        // request returns.
        if (recommendItems != null) {
            recommendGoodsAdapter.setData(recommendItems);
        }

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(recommendGoodsAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void getRecommendGoodsFromNet() {
        HttpRequest.ResponseListener listener = (code, data) -> {
            // Code 0 is success; any other code only logs, so the list keeps whatever it showed
            // before.
            if (code == 0) {
                recommendItems = ((RecommendGoods) data).getItems();
                recommendGoodsAdapter.setData(recommendItems);
            } else {
                LsLog.e(TAG, "getRecommendGoodsFromNet error");
            }
        };
        // Called after initRecyclerView, so recommendGoodsAdapter exists when the listener writes
        // to it.
        HttpRequest.getRecommendGoods(getContext(), 0, 30, 0, listener);
    }
}
