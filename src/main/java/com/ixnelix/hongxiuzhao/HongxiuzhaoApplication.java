/*
 * Application subclass run once per process before any component; onCreate calls super first, then
 * hands the application context to the HTTP client setup and the WeChat setup.
 */
package com.ixnelix.hongxiuzhao;

import android.app.Application;

import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.wxapi.WeixinUtil;

/**
 * Builds the OkGo client every request goes through and registers the app with WeChat, once,
 * before any screen starts.
 */
public class HongxiuzhaoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpRequest.initOkGo(this);
        WeixinUtil.init(this);
    }
}
