/*
 * Shows the wallet balance and the income figures fetched from the server, and opens detail
 * screens or a withdraw dialog when its panels are tapped. Each onStart calls initView, which
 * posts the stored session key to the money endpoint with this fragment as the listener. OnSuccess
 * fills the text views from the response and takes two totals from CacheData.person, while OnFail
 * leaves the screen as it is. onViewClicked opens CommonDetialActiuvity with a type extra for each
 * detail panel, or shows a new WithDrawDialog for the withdraw icon.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.adapter.CommonAdapter;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.CommonDetialActiuvity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.WithDrawDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPersonalWallet extends FragmentBase implements HttpListener {

    private static final String TAG = "FragmentPersonalWallet";
    CommonAdapter<MessageBean> adapter;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.total_assets)
    TextView totalAssets;
    @BindView(R.id.guideline1)
    View guideline1;
    @BindView(R.id.tv_shop_today)
    TextView tvShopToday;
    @BindView(R.id.tv_shop_yesday)
    TextView tvShopYesday;
    @BindView(R.id.tv_shop_all)
    TextView tvShopAll;
    @BindView(R.id.wallet_detail)
    FrameLayout walletDetail;
    @BindView(R.id.wallet_shopping_guide_detail)
    FrameLayout walletShoppingGuideDetail;
    @BindView(R.id.tv_other_all)
    TextView tvOtherAll;
    @BindView(R.id.tv_other_today)
    TextView tvOtherToday;
    @BindView(R.id.tv_other_yesday)
    TextView tvOtherYesday;
    @BindView(R.id.wallet_other_detail)
    FrameLayout walletOtherDetail;
    @BindView(R.id.guideline2)
    View guideline2;
    @BindView(R.id.tv_rabbit_all)
    TextView tvRabbitAll;
    @BindView(R.id.tv_rabbit_today)
    TextView tvRabbitToday;
    @BindView(R.id.tv_rabbit_yesday)
    TextView tvRabbitYesday;
    @BindView(R.id.wallet_draw_cash_detail)
    FrameLayout walletDrawCashDetail;
    @BindView(R.id.guideline3)
    View guideline3;
    @BindView(R.id.iv_withdraw)
    ImageView ivWithdraw;
    @BindView(R.id.draw_cash)
    FrameLayout drawCash;
    @BindColor(R.color.PrimaryRed)
    int primaryRed;
    Unbinder unbinder;
    /**
     * The most recently shown withdraw dialog, kept so that a repeated tap can dismiss it before a
     * new one opens.
     */
    private WithDrawDialog dialog;


    public static FragmentPersonalWallet newInstance(String param1, String param2) {
        FragmentPersonalWallet fragment = new FragmentPersonalWallet();
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_personal_wallet, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the figures are requested again each time the fragment becomes
        // visible.
        initView();
    }

    private void initView() {
        Map<String, Object> map = new HashMap<>();
        map.put("SessionKey", PreferencesUtils.getString(getContext(),"SessionKey"));
        // Only the session key is sent; the figures come back in OnSuccess, or OnFail gets the
        // failure.
        HttpManager.PostData(getContext(),map, NetUtils.MY_Money,this);
    }


    @Override
    public void OnSuccess(JSONObject result) {
        try {
            // Amounts are shown as sent, fractions included. A missing key throws JSONException,
            // which skips every later field in this block.
            totalAssets.setText(Html.fromHtml("总资产：<big><font color='" + primaryRed + "'>" + result.getString("Balance") + "元</font></big>"));
            // Each figure is shown as the raw response string followed by the 元 unit.
            tvShopToday.setText(result.getString("PromotionToday") + "元");
            tvShopYesday.setText(result.getString("PromotionYesterday") + "元");
            // The two totals come from the cached person record rather than this response, so they
            // change only when that cache changes.
            tvShopAll.setText(CacheData.person.getInfo().getTotalPromotion()+"元");
            tvOtherAll.setText(CacheData.person.getInfo().getTotalOther()+"元");
            tvOtherToday.setText(result.getString("SubsidyToday")+"元");
            tvOtherYesday.setText(result.getString("SubsidyYesterday")+"元");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed request leaves the previously shown figures in place.
     */
    @Override
    public void OnFail(String result) {

    }


    /**
     * ButterKnife routes clicks on these five views to this method, which tells them apart by id.
     */
    @OnClick({R.id.wallet_detail, R.id.iv_withdraw, R.id.wallet_draw_cash_detail,R.id.wallet_other_detail,R.id.wallet_shopping_guide_detail})
    public void onViewClicked(View view) {
        Intent intent;
        // Every detail panel opens the same activity, and the type extra selects which list it
        // shows.
        switch (view.getId()) {
            case R.id.wallet_shopping_guide_detail:
                intent = new Intent(getContext(),CommonDetialActiuvity.class);
                intent.putExtra("type",CommonDetialActiuvity.ShoppingDetails);
                startActivity(intent);
                break;
            case R.id.wallet_other_detail:
                intent = new Intent(getContext(),CommonDetialActiuvity.class);
                intent.putExtra("type",CommonDetialActiuvity.BalanceOfOther);
                startActivity(intent);
                break;
            case R.id.wallet_draw_cash_detail:
                intent = new Intent(getContext(), CommonDetialActiuvity.class);
                intent.putExtra("type", CommonDetialActiuvity.BalanceOfwithdraw);
                startActivity(intent);
                break;
            case R.id.wallet_detail:
                intent = new Intent(getContext(), CommonDetialActiuvity.class);
                intent.putExtra("type", CommonDetialActiuvity.BalanceOfPayments);
                startActivity(intent);
                break;
            case R.id.iv_withdraw:
                // Any earlier dialog is dismissed first, so taps on the withdraw icon never leave
                // two withdraw dialogs showing.
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new WithDrawDialog(getActivity());
                dialog.show();
                break;
        }
    }

}
