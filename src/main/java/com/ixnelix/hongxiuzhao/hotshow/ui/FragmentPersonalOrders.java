/*
 * Shows the user's orders in a paged list, filtered by status tabs, and opens one order's details
 * on tap. Each onStart resets the list, the request map and the page index and requests the first
 * page through Getdata. The radio group sets TYPE, pull-to-refresh restarts at page 0, and
 * load-more advances index. Every request posts SessionKey, Offset, Types and Length to
 * HttpManager with this fragment as listener, and OnSuccess appends the decoded orders and records
 * TotalSize. list, index, total, TYPE and map are shared by the listeners, the adapter and the
 * network callbacks.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.OrderBean;
import com.ixnelix.hongxiuzhao.hotshow.model.TaoBaoItemData;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.DividerOfRecyclerView;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPersonalOrders extends FragmentBase implements HttpListener {
    protected static final String ORDER_ID = "ordersId";
    private static final String TAG = "FragmentPersonalOrders";
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Zero-based page number; Getdata turns it into Offset = index * 10.
     */
    private int index;
    /**
     * TotalSize from the latest reply; load-more stops once the list holds this many orders.
     */
    private double total;
    private List<OrderBean> list;
    /**
     * Request parameters, reused between requests; each Getdata overwrites the same keys.
     */
    private HashMap<String, Object> map;
    /**
     * Selected filter, 0 to 4, which Getdata maps to order status codes.
     */
    private int TYPE = 0;
    @BindView(R.id.ordersRadioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.allOrders)
    RadioButton allOrders;
    @BindView(R.id.alreadyAccounted)
    RadioButton alreadyAccounted;
    @BindView(R.id.alreadySettled)
    RadioButton alreadySettled;
    @BindView(R.id.alreadyFinish)
    RadioButton alreadyFinish;
    @BindView(R.id.already_disable)
    RadioButton alreadyDisable;
    @BindView(R.id.ordersRecyclerView)
    RecyclerView recyclerView;
    // 红色
    @BindColor(R.color.FontSelectedRed)
    int fontSelectedRed;
    // 灰色
    @BindColor(R.color.PrimarySilver)
    int primarySilver;
    /**
     * Arguments are set only when both strings are non-null; otherwise the fragment has none.
     */
    public static FragmentPersonalOrders newInstance(String param1, String param2) {
        FragmentPersonalOrders fragment = new FragmentPersonalOrders();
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
        // view is a field inherited from FragmentBase; the @BindView and @BindColor fields are
        // filled by bindButterKnife.
        view = inflater.inflate(R.layout.fragment_personal_orders, container, false);
        bindButterKnife(view);
        return view;
    }

    /**
     * Setup runs on every onStart, not once. initView makes a new list and map each time and starts
     * again at the first page, and the adapter reads the list field, so it always shows the new list.
     */
    @Override
    public void onStart() {
        super.onStart();
        initView();
        initRefresh();
        // setOnCheckedChangeListener replaces any earlier listener, so repeated onStart calls
        // don't stack radio listeners.
        initlistener();
    }

    private void initlistener() {
        // Shown rows are cleared and the page goes back to the first before the filter changes, so
        // the previous tab's orders don't mix with the new result.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // 每次点击都会清空现有的item，上一次的请求处理
            list.clear();
            index = 0;
            recyclerView.getAdapter().notifyDataSetChanged();
            // The button chooses a TYPE code, and Getdata maps that code to status codes. For
            // example, alreadyAccounted gives TYPE 4, which sends Types {8}.
            switch (checkedId) {
                case R.id.allOrders:
                    // 所有订单：0
                    TYPE = 0;
                    break;
                case R.id.alreadyAccounted:
                    // 已结算：8
                    TYPE = 4;
                    break;
                case R.id.alreadyFinish:
                    // 已完成：3 14
                    TYPE = 2;
                    break;
                case R.id.alreadySettled:
                    // 已付款：12
                    TYPE = 1;
                    break;
                case R.id.already_disable:
                    // 已失效：13
                    TYPE = 3;
                    break;
            }
            // An id not matched above leaves TYPE unchanged, so the previous filter is requested
            // again for page 0.
            Getdata();
        });
    }

    private void initView() {
        list = new ArrayList<>();
        map = new HashMap<>();
        index = 0;
        // The adapter and divider are created only on the first onStart. The RecyclerView keeps
        // them afterward, so dividers are not added twice.
        if (recyclerView.getAdapter() == null) {
            // The divider is 4dp converted to pixels (8 px at density 2.0), drawn in silver.
            recyclerView.addItemDecoration(new DividerOfRecyclerView(getContext(), LinearLayoutManager.VERTICAL, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), primarySilver));
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // ViewHolder is abstract, hence the empty anonymous subclass. Child views are
                    // looked up by id on every bind.
                    return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_personal_order, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView.findViewById(R.id.orderId)).setText("订单编号：" + list.get(position).getOrderNo());
                    // Any other status leaves orderState with whatever text the recycled view
                    // already had.
                    switch (list.get(position).getOrderStatus()) {
                        case 3:
                        case 14:
                            // status 3/14 "已完成"
                            ((TextView) holder.itemView.findViewById(R.id.orderState)).setText("已完成");
                            break;
                        case 8:
                            // status 8 "已结算"
                            ((TextView) holder.itemView.findViewById(R.id.orderState)).setText("已结算");
                            break;
                        case 12:
                            // status 12 "已付款"
                            ((TextView) holder.itemView.findViewById(R.id.orderState)).setText("已付款");
                            break;
                        case 13:
                            // status 13 "已失效"
                            ((TextView) holder.itemView.findViewById(R.id.orderState)).setText("已失效");
                            break;
                    }
                    ((TextView) holder.itemView.findViewById(R.id.title)).setText(list.get(position).getItemName());
                    ((TextView) holder.itemView.findViewById(R.id.preIncome)).setText(Html.fromHtml("预估收入" + "<font color='" + fontSelectedRed + "'>￥<big><big>" + list.get(position).getWillGet() + "</big></font>"));
                    ((TextView) holder.itemView.findViewById(R.id.contributor)).setText("贡献人：" + list.get(position).getContributorName());
                    // position is captured at bind time. The order is passed as a Serializable
                    // under "bean", the key the detail fragment reads from its nested bundle.
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", list.get(position));
                        PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_ORDERS_DETAIL, bundle);
                    });
                    // An image request goes out on every bind, including rebinds of the same row.
                    // The reply also stores the path that the detail screen uses.
                    getGoodCoupon(list.get(position).getItemId() + "", holder.itemView.findViewById(R.id.pic), position);
                }

                @Override
                public int getItemCount() {
                    return list.size();
                }
            });
        }
        Getdata();
    }

    /**
     * Both callbacks call finish right after Getdata returns, not from OnSuccess, so the spinner
     * can stop before data arrives.
     */
    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Rows are cleared and the page is reset before the request, so the reply refills
                // the list from offset 0.
                list.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                index = 0;
                Getdata();
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Equality with TotalSize means everything is loaded. For TotalSize 23, pages at
                // offsets 0, 10 and 20 give 23 rows, and the next load-more only shows the toast.
                if (total == list.size()) {
                    ToastUtil.showTextToast(getContext(), "暂无更多数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page advances before the request; OnFail moves it back if the request fails.
                ++index;
                Getdata();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void Getdata() {
        // SessionKey is read from preferences on every call, so a changed session is picked up on
        // the next page.
        map.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
        // Page 2 gives Offset 20, matching the page size of 10 set in Length below.
        map.put("Offset", index * 10);
        // Types is sent as an int array of status codes. TYPE 0 asks for all five codes the
        // adapter can label.
        switch (TYPE) {
            // 所有订单：0
            case 0:
                map.put("Types", new int[]{3, 12, 13, 14, 8});
                break;
            // 已付款：12
            case 1:
                map.put("Types", new int[]{12});
                break;
            // 已完成：3 14
            case 2:
                map.put("Types", new int[]{3, 14});
                break;
            // 已失效：13
            case 3:
                map.put("Types", new int[]{13});
                break;
            // 已结算：8
            case 4:
                map.put("Types", new int[]{8});
                break;
        }
        map.put("Length", 10);
        // 获取订单信息接口
        HttpManager.PostData(getContext(), map, NetUtils.ALL_ORDER, this);
    }

    /**
     * Appends rather than replaces, so the pages accumulate; total is updated on every reply. A
     * JSONException is only printed, leaving the list as it was.
     */
    @Override
    public void OnSuccess(JSONObject dataObj) {
        try {
            total = dataObj.getInt("TotalSize");
            String orders = dataObj.getString("Orders");
            Gson gson = new Gson();
            list.addAll(gson.fromJson(orders, new TypeToken<List<OrderBean>>() {
            }.getType()));
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed next page is asked for again on the next load-more.
     */
    @Override
    public void OnFail(String errMsg) {
        // Page 0 is never decremented, so index stays at 0 or above.
        if (index > 0) {
            index--;
        }

    }

    /**
     * Runs only for errorCode 0 with at least one image. "http:" is put in front of the first URL,
     * so it is expected to start with "//". The URL is stored on the order the row showed at the
     * request, as a tab change or refresh may have emptied the list by the time the reply comes.
     */
    private void getGoodCoupon(String id, ImageView pic, int position) {
        OrderBean bean = list.get(position);
        HttpRequest.ResponseListener<TaoBaoItemData> listener = (errorCode, response) -> {
            if (errorCode == 0) {
                List<String> imageUrls = response.item.images;
                if (imageUrls.size() > 0) {
                    // The path is stored without the "http:" prefix; both this load and the detail
                    // screen add it when showing the image.
                    bean.setPath(imageUrls.get(0));
                    GlideUtils.LoadImage(getContext(), "http:" + imageUrls.get(0), pic);
                }
            }
        };
        // id is the order's item id converted to a string.
        HttpRequest.getGoodsDetailFromTb(getContext(), id, listener);
    }
}
