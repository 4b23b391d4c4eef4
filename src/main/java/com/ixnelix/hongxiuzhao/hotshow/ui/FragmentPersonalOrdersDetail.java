/*
 * Shows the details of one order, passed in as an OrderBean. newInstance wraps the caller's bundle
 * under "param1". initView runs on each onStart, reads the "bean" entry from that bundle, and
 * fills the views with text, much of it coloured through HTML font tags.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.OrderBean;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;

public class FragmentPersonalOrdersDetail extends FragmentBase {
    private static final String TAG = "FragmentPersonalOrdersDetail";
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.orders_date)
    TextView ordersDate;
    @BindView(R.id.orders_state)
    TextView ordersState;
    @BindView(R.id.pay_amount)
    TextView payAmount;
    @BindView(R.id.preIncome)
    TextView preIncome;
    @BindView(R.id.contributor)
    TextView contributor;
    // 红色
    @BindColor(R.color.FontSelectedRed)
    int fontSelectedRed;
    // 灰色
    @BindColor(R.color.PrimarySilver)
    int primarySilver;
    /**
     * The order being shown, read again from the arguments on each onStart.
     */
    private OrderBean bean;
    /**
     * HTML for the status line; as a field, it keeps its last value when a status matches no case
     * below.
     */
    private String state;

    /**
     * Arguments are set only for a non-null bundle. initView needs them, because without arguments
     * getArguments() returns null.
     */
    public static FragmentPersonalOrdersDetail newInstance(Bundle bundle, String param2) {
        FragmentPersonalOrdersDetail fragment = new FragmentPersonalOrdersDetail();
        if (bundle != null) {
            Bundle args = new Bundle();
            args.putBundle("param1", bundle);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal_orders_detail, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    private void initView() {
        // Precondition: the arguments hold a bundle under "param1" with a Serializable OrderBean
        // under "bean", as the order list builds on tap.
        bean = (OrderBean) getArguments().getBundle("param1").getSerializable("bean");
        // The path is set on the bean only after the list's image request for that row succeeds;
        // "http:" is added here as in the list.
        GlideUtils.LoadImage(getContext(), "http:" + bean.getPath(), pic);
        title.setText(bean.getItemName());
        String oid = "订单编号:<font color=\"#DE4B3B\">" + bean.getOrderNo() + "</font>";
        orderId.setText(Html.fromHtml(oid));
        switch (bean.getOrderStatus()) {
            case 3:
            case 14:
                // status 3/14 "已完成"
                state = "订单状态：<font color=\"#808080\">【已完成】</font>";
                break;
            case 8:
                // status 8 "已结算"
                state = "订单状态：<font color=\"#808080\">【已结算】</font>";
                break;
            case 12:
                // status 12 "已付款"
                state = "订单状态：<font color=\"#808080\">【已付款】</font>";
                break;
            case 13:
                // status 13 "已失效"
                state = "订单状态：<font color=\"#808080\">【已失效】</font>";
                break;
        }
        ordersState.setText(Html.fromHtml(state));
        ordersDate.setText(bean.getDate());
        // Pay is divided by 100 for display, so 1999 shows ￥19.99.
        String pay = "付款金额：<font color=\"#DE4B3B\">" + "￥" + bean.getPay() / 100f + "</font>";
        payAmount.setText(Html.fromHtml(pay));
        // Unlike pay, the estimated income is shown as stored, without division.
        String willGet = "成交预估收入：<font color=\"#DE4B3B\">" + "￥" + bean.getWillGet() + "</font>";
        preIncome.setText(Html.fromHtml(willGet));
        String contributorName = "贡献人：<font color=\"#808080\">" + bean.getContributorName() + "</font>";
        contributor.setText(Html.fromHtml(contributorName));
    }
}
