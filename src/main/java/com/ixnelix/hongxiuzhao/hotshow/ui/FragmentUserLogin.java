/*
 * Entry screen offering phone login or WeChat login, which closes itself whenever CacheData
 * reports the user is logged in. The phone button opens the mobile login screen through
 * GeneralDetailActivity. The WeChat button only calls WeixinUtil.getToken; the flow continues in
 * onResume, which turns a non-empty CacheData.weixinCode into an invite-code lookup while logged
 * out. A new member is sent to the phone screen to bind a number; an existing member is logged in
 * here with the WeChat code, and the session key is saved before the activity finishes.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.InvitedCodeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.LogInBean;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.ixnelix.hongxiuzhao.wxapi.WeixinUtil;

public class FragmentUserLogin extends FragmentBase {
    private static final String TAG = "FragmentUserLogin";

    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.weixinlogin_button)
    Button weixinlogin_button;

    public static FragmentUserLogin newInstance(String param1, String param2) {
        FragmentUserLogin fragment = new FragmentUserLogin();
        // Arguments are set only when both params are non-null; otherwise the fragment has none.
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
        view = inflater.inflate(R.layout.fragment_user_login, container, false);
        bindButterKnife(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LsLog.i(TAG, "onStart()");
        login_button.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Clearing the cached WeChat code means onResume will not start a WeChat lookup when
            // the user comes back from the phone screen.
            CacheData.weixinCode = null;
            bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_USER_LOGIN_MOBILE);
            bundle.putString("title", "手机快捷登录");
            GeneralDetailActivity.startActivity(getContext(), bundle);
        });
        weixinlogin_button.setOnClickListener(view -> {
            WeixinUtil.getToken();
        });

        //已登录，退出activity
        if (CacheData.isLogin()) {
            // This runs after the listeners are set and again on every onStart, so a login
            // finished on another screen closes this one when it comes back into view.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LsLog.i(TAG, "onResume");

        // onResume runs each time this screen returns to the front, so a WeChat code placed in
        // CacheData while it was away is picked up here.
        loginWeixin();
    }

    private void startGetInviteCode() {
        HttpRequest.ResponseListener listener = new HttpRequest.ResponseListener<InvitedCodeBean>() {
            @Override
            public void onResponse(int result, InvitedCodeBean inviteCodeBean) {
                // Results other than 0 are dropped without any message, and the cached code is
                // left in place.
                if (result == 0) {
                    handleInviteCode(inviteCodeBean);
                }
            }
        };

        // The lookup uses the WeChat code alone, with an empty phone.
        HttpRequest.getInviteCode(getContext(),
                "",
                CacheData.weixinCode,
                listener);
    }

    private void handleInviteCode(InvitedCodeBean inviteCodeBean) {
        if (inviteCodeBean.getIsNewMember()) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_USER_LOGIN_MOBILE);
            bundle.putString("title", "绑定手机登录");
            // The new-member path also passes the WeChat code on under weixin_code, together with
            // the binding title.
            bundle.putString("weixin_code", CacheData.weixinCode);
            GeneralDetailActivity.startActivity(getContext(), bundle);
        } else {
            // RefUID is turned into text, so 57 becomes "57"; the WeChat code goes in the code
            // slot, and startLogin passes null as the verification code.
            startLogin(inviteCodeBean.getPhone(),
                    CacheData.weixinCode, "" + inviteCodeBean.getRefUID());
        }

        // The code is cleared on both paths, so the next onResume does not repeat the lookup;
        // startLogin has already received the value as an argument.
        CacheData.weixinCode = null;
    }

    private void loginWeixin() {

        if (CacheData.isLogin()) {
            return;
        }

        // Only a non-empty code starts a lookup; null and "" both skip it.
        if (!TextUtils.isEmpty(CacheData.weixinCode)) {
            startGetInviteCode();
        }
    }

    private void startLogin(String Phone,
                            String code,
                            String RefCode) {
        HttpRequest.ResponseListener listener = new HttpRequest.ResponseListener<LogInBean>() {
            @Override
            public void onResponse(int result, LogInBean logInBean) {
                // result is HttpRequest's status and getResult() is the reply's own Result; both
                // must be 0 for the key to be saved.
                if (result == 0) {
                    if (logInBean.getResult() == 0) {
                        handleLoginSuccess(logInBean.getSessionKey());
                    } else {
                        ToastUtil.showTextToast(getContext(), logInBean.getDescription());
                    }
                } else {
                    ToastUtil.showTextToast(getContext(), "登录失败");
                }
            }
        };
        HttpRequest.setartLogin(getContext(),
                Phone,
                null,
                code,
                RefCode,
                listener);
    }

    private void handleLoginSuccess(String sessionKey) {
        //保存登录的SessionKey
        PreferencesUtils.putString(getContext(), "SessionKey", sessionKey);
        CacheData.SessionKey = sessionKey;

        // Unlike the phone screens, no login event is posted here; the user sees a toast and then
        // the activity finishes.
        ToastUtil.showTextToast(getContext(), "登录成功！");

        getActivity().finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        LsLog.i(TAG, "onStop()");
    }
}
