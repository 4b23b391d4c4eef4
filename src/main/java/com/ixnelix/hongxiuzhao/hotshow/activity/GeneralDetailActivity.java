/*
 * Hosts one of several screens inside a single activity, chosen by an integer in the launch
 * extras. Callers build a Bundle with ARG_FRAGMENT set to one of the FRAGMENT_ constants, plus
 * optional title and code strings, and launch through startActivity or startLogin. onCreate reads
 * those extras into fields, then showModul swaps in the matching fragment and styles the shared
 * title bar for it. The same selector field later decides in onBackPressed whether back closes the
 * screen, is ignored, or steps back through the embedded web page's history.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentGoodsDetails;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentH5Pager;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentUserInviteCode;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentUserLogin;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentUserMobileLogin;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentZhiDeMai;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;
import com.ixnelix.hongxiuzhao.misc.LsLog;

/**
 * 常用公共页面的显示。
 * 在一个Activity中按传入的参数显示不同的页面。
 */
public class GeneralDetailActivity extends BaseActivity {
    /**
     * Log tag, used when the launch extras carry no screen selector.
     */
    private static final String TAG = "GeneralDetailActivity";

    /**
     * Extras keys read by getIntentData: ARG_FRAGMENT holds one of the FRAGMENT_ values, ARG_TITLE
     * overrides the title for the mobile login and H5 cases, and ARG_WEIXIN_CODE is handed to the
     * mobile login fragment.
     */
    public static final String ARG_FRAGMENT = "fragment";
    public static final String ARG_TITLE = "title";
    public static final String ARG_WEIXIN_CODE = "weixin_code";

    /**
     * Screen selectors; 0 is reserved to mean none, which makes getIntentData finish the activity
     * and showModul match no case.
     */
    public static final int FRAGMENT_ZHIDEMAI = 1;
    public static final int FRAGMENT_USER_LOGIN = 2;
    public static final int FRAGMENT_USER_LOGIN_MOBILE = 3;
    public static final int FRAGMENT_USER_INVITE_CODE = 4;
    public static final int FRAGMENT_GOODS_DETAILS = 5;
    public static final int FRAGMENT_H5_PAGE = 6;

    /**
     * Launcher for the login screen; the Bundle carries only the selector, so title and code are
     * absent and read back as null.
     */
    public static void startLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FRAGMENT, FRAGMENT_USER_LOGIN);
        startActivity(context, bundle);
    }

    /**
     * Every entry of the given Bundle goes into the intent extras, so the fragments that receive
     * the whole bundle (invite code, goods details, H5) also see any extra keys the caller added.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GeneralDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.title)
    GeneralTitleView title;

    /**
     * Launch extras and selector, set in getIntentData and read by showModul and onBackPressed.
     */
    Bundle bundle;
    int whichFragment = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // initTitleIcon and showModul both use the title field, which is annotated for view
        // binding, so it must be assigned before they run; the extras are read only inside
        // showModul's argument, after the left icon is set.
        init();
        initTitleIcon();
        showModul(getIntentData());
    }

    private void initTitleIcon() {
        title.setLeftIcon(R.drawable.img_back);
        title.setOnLeftIconClick(v->{
            finish();
        });
    }
    String arg_title;
    String arg_wechat_code;
    private void showModul(int whichFragment) {
        switch (whichFragment) {
            case FRAGMENT_ZHIDEMAI:
                tranToFragment(FragmentZhiDeMai.newInstance(null, null));
                title.setTitle("值得买");
                break;
            case FRAGMENT_USER_LOGIN :
                tranToFragment(FragmentUserLogin.newInstance(null, null));

                title.setTitle("");
                // Login shows a close icon on the right and hides the left back icon, so the right
                // icon is the on-screen way out; back is ignored for this case in onBackPressed.
                title.setRightIcon(R.drawable.login_close);
                title.setOnRightIconClick(v -> {
                    finish();
                });
                title.setIconVisbile(GeneralTitleView.Pos.Left, View.INVISIBLE);
                title.setBackgroundTransparent(true);
                break;
            case FRAGMENT_USER_LOGIN_MOBILE:
                if (!TextUtils.isEmpty(arg_title)) {
                    title.setTitle(arg_title);
                }else {
                    title.setTitle("登录");
                }
                FragmentUserMobileLogin loginMobileNormal = FragmentUserMobileLogin.newInstance(null, null);
                // With a non-empty ARG_WEIXIN_CODE the fragment is built with that code as its
                // first argument, otherwise with no arguments.
                tranToFragment(TextUtils.isEmpty(arg_wechat_code) ? loginMobileNormal : FragmentUserMobileLogin.newInstance(arg_wechat_code, null));
                title.setBackgroundTransparent(false);
                break;
            case FRAGMENT_USER_INVITE_CODE:
                FragmentUserInviteCode fragment_invite_code = FragmentUserInviteCode.newInstance(bundle);
                title.setTitle("邀请码");
                title.setLeftIcon(R.drawable.img_back);
                tranToFragment(fragment_invite_code);
                break;
            case FRAGMENT_GOODS_DETAILS:
                FragmentGoodsDetails fragment_goods_detail = FragmentGoodsDetails.newInstance(bundle);
                title.setTitle("商品详情");
                title.setLeftIcon(R.drawable.img_back);
                tranToFragment(fragment_goods_detail);
                break;
            case FRAGMENT_H5_PAGE:
                // Kept in a field so onBackPressed can reach its WebView.
                fragmentH5Pager = FragmentH5Pager.newInstance(bundle);
                // Without a title the whole bar is set to GONE, so the back icon set below is not
                // shown either.
                if (!TextUtils.isEmpty(arg_title))
                    title.setTitle(arg_title);
                else
                    title.setVisibility(View.GONE);
                title.setLeftIcon(R.drawable.img_back);
                tranToFragment(fragmentH5Pager);
        }
    }

    private int getIntentData() {
        bundle = getIntent().getExtras();
        // The default 0 means the caller set no selector.
        whichFragment = bundle.getInt(ARG_FRAGMENT, 0);
        if (whichFragment == 0) {
            LsLog.e(TAG, "There is nothing fragment to load. finish activity!");
            finish();
        }
        arg_title = bundle.getString(ARG_TITLE, null);
        arg_wechat_code = bundle.getString(ARG_WEIXIN_CODE, null);
        return whichFragment;
    }

    private FragmentH5Pager fragmentH5Pager; //跟踪WebView，回退。
    @Override
    public void onBackPressed() {
        // Login, mobile login and invite code screens swallow the back key entirely; the user
        // leaves through the title bar icons.
        if (whichFragment == FRAGMENT_USER_LOGIN ||
                whichFragment == FRAGMENT_USER_LOGIN_MOBILE||whichFragment == FRAGMENT_USER_INVITE_CODE) {
            return;
        }else {
            if (whichFragment != FRAGMENT_H5_PAGE) {
                super.onBackPressed();
            }else {
                // For the H5 page, back first walks the WebView history: after following two links
                // it takes two presses to reach the first page and a third to close. If the
                // fragment field is unset, back does nothing.
                if (fragmentH5Pager != null) {
                    WebView webView = fragmentH5Pager.getWebView();
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }
}
