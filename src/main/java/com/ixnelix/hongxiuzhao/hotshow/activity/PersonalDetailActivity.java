/*
 * Hosts one of seven personal-area screens under a shared title bar with a back icon, choosing the
 * screen by an int extra. Callers start it through either static startActivity, which stores the
 * screen index under the key fragment. onCreate reads that index, hands the matching fragment to
 * tranToFragment and sets the title from a bound string resource. Only the order-detail screen
 * also receives the intent's extras, so the three-argument starter is the way to pass it data.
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
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentMessageCenter;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalCallUs;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalOrders;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalOrdersDetail;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalTeam;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalWallet;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalinfo;

public class PersonalDetailActivity extends BaseActivity {

    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra(ARG_FRAGMENT, index);

        context.startActivity(intent);
    }

    /**
     * The bundle's entries are merged into the same intent after the index, so a bundle that
     * itself holds a fragment key replaces the index.
     */
    public static void startActivity(Context context, int index, Bundle bundle) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra(ARG_FRAGMENT, index);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Screen indexes for the fragment extra; showModul maps each one to a single fragment and
     * title string.
     */
    public static final int PERSONAL_SETTING = 0;
    public static final int PERSONAL_WALLET = 1;
    public static final int PERSONAL_MESSAGE = 2;
    public static final int PERSONAL_TEAM = 3;
    public static final int PERSONAL_ORDERS = 4;
    public static final int PERSONAL_ORDERS_DETAIL = 5;
    public static final int PERSONAL_CAll_US = 6;


    private static final String ARG_FRAGMENT = "fragment";
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;

    /**
     * Title strings are read from resources when the view binding is created and stay set after
     * unbind.
     */
    @BindString(R.string.message_title)
    String message_title;
    @BindString(R.string.person_info_title)
    String person_info_title;
    @BindString(R.string.wallet_title)
    String wallet_title;
    @BindString(R.string.my_team)
    String my_team;
    @BindString(R.string.all_order)
    String all_order;
    @BindString(R.string.all_order_detail)
    String all_order_detail;
    @BindString(R.string.contact_us)
    String contact_us;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        init();

        // showModul runs after init and before initTitleIcon, which only touches the two side
        // icons.
        showModul(getIntentData());
        initTitleIcon();
    }

    private void initTitleIcon() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        leftimageview.setOnClickListener((view) -> {
            finish();
        });
    }




    /**
     * 设置显示那个Fragment
     */
    private void showModul(int which) {
        // An index outside 0 to 6 matches no case, so no fragment is shown and the title keeps its
        // layout text. For example, startActivity(context, PERSONAL_WALLET) stores 1, which shows
        // the wallet fragment with wallet_title.
        switch (which) {
            case PERSONAL_SETTING:
                tranToFragment(FragmentPersonalinfo.newInstance(null, null));
                titletextview.setText(person_info_title);
                break;
            case PERSONAL_WALLET:
                tranToFragment(FragmentPersonalWallet.newInstance(null, null));
                titletextview.setText(wallet_title);
                break;
            case PERSONAL_MESSAGE:
                tranToFragment(FragmentMessageCenter.newInstance(null, null));
                titletextview.setText(message_title);
                break;
            case PERSONAL_TEAM:
                tranToFragment(FragmentPersonalTeam.newInstance(null, null));
                titletextview.setText(my_team);
                break;
            case PERSONAL_ORDERS:
                tranToFragment(FragmentPersonalOrders.newInstance(null, null));
                titletextview.setText(all_order);
                break;
            case PERSONAL_ORDERS_DETAIL:
                // getExtras carries the fragment index plus any bundle the caller passed through
                // the three-argument startActivity.
                tranToFragment(FragmentPersonalOrdersDetail.newInstance(this.getIntent().getExtras(), null));
                titletextview.setText(all_order_detail);

                break;
            case PERSONAL_CAll_US:
                tranToFragment(FragmentPersonalCallUs.newInstance(null, null));
                titletextview.setText(contact_us);

                break;
        }

    }


    private int getIntentData() {
        // A missing extra defaults to PERSONAL_SETTING.
        return this.getIntent().getIntExtra(ARG_FRAGMENT, PERSONAL_SETTING);
    }


}
