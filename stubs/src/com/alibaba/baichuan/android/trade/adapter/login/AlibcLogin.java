/* Stand-in for Baichuan's AlibcLogin (com.alibaba.baichuan.android.trade.adapter.login): Taobao sign-in is a service not available here, so it always answers failure. */
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {

    /** Code passed to onFailure: the sign-in service is unavailable. */
    public static final int CODE_UNAVAILABLE = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        // Fails at once without any sign-in screen, unlike Baichuan's login, which opens Taobao
        // authorization.
        callback.onFailure(CODE_UNAVAILABLE, "淘宝授权登录在此不可用");
    }
}
