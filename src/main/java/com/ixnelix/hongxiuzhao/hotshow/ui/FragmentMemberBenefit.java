/*
 * Shows one membership level's benefits from a MemberBenefitBean and lets the user choose a
 * quantity to pay for. The bean, recharge amount and invite count come in through the constructor
 * and are kept in fields. onStart fills the views from them after onCreateView has inflated the
 * layout and passed it to bindButterKnife. The minus and plus views keep the quantity only in
 * tvNumber's text and recompute the shown total. The pay button posts that quantity with an item
 * id chosen by level, and OnSuccess opens the returned pay URL in GeneralDetailActivity's H5 page.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberBenefitBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentMemberBenefit extends FragmentBase implements HttpListener {
    private static final String TAG = "FragmentPersonalinfo";
    Unbinder unbinder;
    @BindView(R.id.iv_last)
    ImageView ivLast;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text4)
    TextView tvText4;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text5)
    TextView tvText5;
    @BindView(R.id.tv_text6)
    TextView tvText6;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.sub_carrot)
    ImageView subCarrot;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.add_carrot)
    ImageView addCarrot;
    @BindView(R.id.ll_cotent)
    LinearLayout llCotent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.bu_button)
    Button buButton;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_line)
    View line;
    private MemberBenefitBean benefitBean;
    /**
     * Whole-number unit price parsed from the bean's need money in initview; every total is this
     * times the quantity.
     */
    private int price;
    /**
     * Last computed total, quantity times price; starts at zero until a counter button is tapped.
     */
    private int payMoney = 0;
    private String rechargeMoney;
    /**
     * Number of friends to invite, shown in the level 1 and 2 upgrade text.
     */
    private int persionNumber;

    /**
     * Stores the three values that initview reads; benefitBean and its need money must be non-null
     * before onStart.
     */
    @SuppressLint("ValidFragment")
    public FragmentMemberBenefit(MemberBenefitBean benefitBean, String rechargeMoney, int persionNumber) {
        this.benefitBean = benefitBean;
        this.rechargeMoney = rechargeMoney;
        this.persionNumber = persionNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_menberbenfit_item,
                container, false);

        bindButterKnife(view);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the views are refilled from the bean each time the fragment is
        // started again.
        initview();
    }

    private void initview() {
        // Level 1 hides the pay row and its divider, so its quantity and pay controls are not
        // shown.
        if (benefitBean.getLevel() == 1) {
            rlPay.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Only the integer part of the required amount is used as the unit price
        String needMoney=benefitBean.getNeedMoney();
        if (needMoney.contains(".")) {
            // For "98.50" the split on the escaped dot gives "98", so price is 98; a string with
            // nothing before the dot, or any non-numeric text, makes parseInt throw.
            price = Integer.parseInt(needMoney.split("\\.")[0]);
        }else {
            price = Integer.parseInt(needMoney);
        }

        // Levels other than 1 to 3 leave tvDesc as the layout defines it.
        switch (benefitBean.getLevel()) {
            case 1:
                tvDesc.setText("升级：邀请" + persionNumber + "名好友。再充值" + rechargeMoney + "元");
                break;
            case 2:
                tvDesc.setText("升级：邀请" + persionNumber + "名lv" + benefitBean.getLevel() + "好友。再充值" + rechargeMoney + "元");
                break;
            case 3:
                // INVISIBLE keeps the row's space in the layout, unlike the GONE used for level 1
                // above.
                tvDesc.setVisibility(View.INVISIBLE);
                break;
        }

        // Starts by showing one unit's price; the counter buttons later replace it with price
        // times quantity.
        tvPrice.setText(price + "元");
        tvLevel.setText("当前等级：lv" + benefitBean.getLevel());
        tvText1.setText("最高奖励" + benefitBean.getRakeback() + "%");
        tvText2.setText("最高奖励" + benefitBean.getTeamDraw() + "%");
        tvText3.setText("最高" + benefitBean.getScale() + "%");

        tvText4.setText("最高" + benefitBean.getAllowance() + "%");
        tvText5.setText("最高" + benefitBean.getRaidDraw() + "%");

        tvText6.setText("最高" + benefitBean.getRabbit() + "%");
        tvText6.setText("最高" + benefitBean.getRabbit() + "%");
    }



    @OnClick({R.id.sub_carrot, R.id.add_carrot, R.id.bu_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sub_carrot:
                // The quantity exists only as tvNumber's text, which must parse as an integer or
                // parseInt throws.
                int payMoneyNumber = Integer.parseInt(tvNumber.getText().toString().trim());
                // Zero is the floor: a minus tap at zero changes neither the count nor the price.
                if (payMoneyNumber == 0) {
                } else {
                    payMoneyNumber = payMoneyNumber - 1;
                    // With a price of 98 and the count going from 3 to 2, the total shown is 196.
                    payMoney = price * payMoneyNumber;
                    tvNumber.setText(payMoneyNumber + "");
                    tvPrice.setText(payMoney + "元");
                }
                break;
            case R.id.add_carrot:
                payMoneyNumber = Integer.parseInt(tvNumber.getText().toString().trim());
                // No upper bound is applied to the count here.
                payMoneyNumber = payMoneyNumber + 1;
                payMoney = price * payMoneyNumber;
                tvNumber.setText(payMoneyNumber + "");
                tvPrice.setText(payMoney + "元");
                break;
            case R.id.bu_button:
                Map<String, Object> parmas = new HashMap<>();
                parmas.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
                // The amount sent is whatever count tvNumber shows, including zero.
                payMoneyNumber = Integer.parseInt(tvNumber.getText().toString().trim());
                // Level 2 buys item 1; any other level, including 3, buys item 2.
                if (benefitBean.getLevel() == 2) {
                    parmas.put("ItemID", 1);
                } else {
                    parmas.put("ItemID", 2);
                }
                parmas.put("ItemAmount", payMoneyNumber);
                // Passing this routes the response to OnSuccess or OnFail below.
                HttpManager.PostData(getContext(), parmas, NetUtils.MEMBER_RECHARGE, this);
                break;
        }
    }


    @Override
    public void OnSuccess(JSONObject jsonObject) {
        try {
            // Requires a PayURL string in the response; if it is absent, getString throws, the
            // exception is only printed and no page opens.
            String url = jsonObject.getString("PayURL");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // Tells GeneralDetailActivity to show its H5 page fragment for the url in the same
            // bundle.
            bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
            GeneralDetailActivity.startActivity(getContext(), bundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFail(String message) {

    }
}
