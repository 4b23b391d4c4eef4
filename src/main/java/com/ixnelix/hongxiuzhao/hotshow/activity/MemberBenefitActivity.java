/*
 * Shows member benefit levels as pages of a ViewPager, filled from one server request. initview
 * prepares the list, and Getdata posts the request and creates the empty fragment list. OnSuccess
 * parses the Benefits array, builds three FragmentMemberBenefit pages, and only then attaches the
 * adapter, which reads from the shared fragmentList. Tapping the background view closes the
 * screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberBenefitBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentMemberBenefit;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员权益页面。
 */

public class MemberBenefitActivity extends BaseActivity implements HttpListener{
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
    @BindView(R.id.overlap_pager)
    ViewPager overlapPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menberbenefit);
        init();
        initview();


    }

    private void initview() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("会员权益");
        list = new ArrayList<>();
        // list must exist before the reply arrives, since OnSuccess appends to it.
        Getdata();
    }

    private void Getdata() {
        HttpManager.PostData(this, null, NetUtils.MEMBER_BENFIT,this);
        // fragmentList is created here, but the adapter that reads it is attached only in
        // OnSuccess.
        fragmentList = new ArrayList<>();
    }


    @Override
    public void OnSuccess(JSONObject jsonObject) {
        try {
            // A missing Benefits key raises JSONException, which is printed and leaves the pager
            // without an adapter.
            String benefits = jsonObject.getString("Benefits");
            Gson gson = new Gson();
            // addAll appends, so the parsed entries land after anything already in list.
            list.addAll(gson.fromJson(benefits, new TypeToken<List<MemberBenefitBean>>() {
            }.getType()));
            // Each page gets its own level plus the NeedMoney and NeedInvite of the next level, so
            // page one shows list[0] with list[1]'s requirements. The response needs at least
            // three entries, and any beyond the third are ignored.
            fragmentitem1 = new FragmentMemberBenefit(list.get(0), list.get(1).getNeedMoney(),list.get(1).getNeedInvite());
            fragmentitem2 = new FragmentMemberBenefit(list.get(1), list.get(2).getNeedMoney(),list.get(2).getNeedInvite());
            // The last page has no next level, so it gets an empty money string and zero invites.
            fragmentitem3 = new FragmentMemberBenefit(list.get(2), "",0);
            fragmentList.add(fragmentitem1);
            fragmentList.add(fragmentitem2);
            fragmentList.add(fragmentitem3);
            overlapPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    @OnClick(R.id.background)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.background:
                finish();
                break;
        }
    }

    @Override
    public void OnFail(String msg) {

    }

    private ArrayList<MemberBenefitBean> list;
    private List<Fragment> fragmentList;
    private FragmentMemberBenefit fragmentitem1;
    private FragmentMemberBenefit fragmentitem2;
    private FragmentMemberBenefit fragmentitem3;

    /**
     * Serves pages straight from fragmentList; the count is 3 after a successful parse.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
