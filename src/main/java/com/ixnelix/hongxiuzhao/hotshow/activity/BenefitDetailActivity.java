/*
 * Hosts the benefit-detail fragment under a back-button title bar. The whole incoming extras
 * bundle is handed to the fragment, and the int extra ARG_FRAGMENT chooses which fragment to show.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentBenefitDetail;

public class BenefitDetailActivity extends BaseActivity {

    public static final int BENEFIT_DETAIL = 0;

    public static final String ARG_FRAGMENT = "fragment";

    @BindView(R.id.titletextview) TextView titletextview;
    @BindView(R.id.leftimageview) ImageView leftimageview;
    @BindView(R.id.rightimageview) ImageView rightimageview;

    @BindString(R.string.benefit) String benefit;

    /**
     * The caller's bundle becomes the intent extras. It must not be null, and it may carry
     * ARG_FRAGMENT alongside the fragment's own arguments.
     */
    public static void startActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,BenefitDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit_detail);
        // init() binds the views, so it must run before showModul and initTitleIcon touch them.
        init();
        showModul(getIntentData());
        initTitleIcon();
    }

    private void initTitleIcon() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        leftimageview.setOnClickListener(v -> finish());
        titletextview.setText(benefit);
    }

    /**
     * Only BENEFIT_DETAIL (0) is handled. Any other value leaves the container empty.
     */
    private void showModul(int position) {
        if (position == BENEFIT_DETAIL){
            FragmentBenefitDetail fragmentBenefitDetail = FragmentBenefitDetail.newInstance
                    (getIntent().getExtras());
            tranToFragment(fragmentBenefitDetail);
        }
    }

    private int getIntentData() {
        // A missing extra falls back to BENEFIT_DETAIL, so the detail fragment is shown.
        return getIntent().getIntExtra(ARG_FRAGMENT, BENEFIT_DETAIL);
    }
}
