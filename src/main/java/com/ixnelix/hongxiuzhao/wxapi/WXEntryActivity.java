/*
 * WeChat starts this activity to deliver its replies. handleIntent on the API held by WeixinUtil
 * dispatches each delivery to onReq or onResp, and both of those finish the activity. onNewIntent
 * repeats the same dispatch when an existing instance receives a new delivery.
 */
package com.ixnelix.hongxiuzhao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls back here after authorisation or sharing. A granted login leaves its code in
 * CacheData.weixinCode and announces it with the "authlogin" broadcast; the activity then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not from WeChat reaches neither callback, so close right away.
        if (!WeixinUtil.getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!WeixinUtil.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat sends to the app are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LsLog.i(TAG, "onResp type = " + resp.getType() + " errCode = " + resp.errCode);
        // Only a successful authorisation is kept. Cancelled or denied logins and share results
        // are logged, then dropped.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The code is stored before the broadcast, so a receiver reading CacheData.weixinCode
            // already finds it.
            CacheData.weixinCode = ((SendAuth.Resp) resp).code;
            sendBroadcast(new Intent("authlogin"));
        }
        finish();
    }
}
