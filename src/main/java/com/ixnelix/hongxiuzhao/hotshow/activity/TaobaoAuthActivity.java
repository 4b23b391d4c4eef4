/*
 * Runs Taobao's OAuth token flow in a WebView and binds the result to the member. onCreate loads
 * the authorize page. Each URL the WebView is about to load, or starts loading, goes through
 * handleRedirect, which takes the token out of the URL, stores it in the activity and in
 * CacheData, and calls bindTaobao once. The server reply sets the relation id on CacheData.person,
 * and the activity finishes whatever the outcome.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.TaoBaoBindResultBean;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

/**
 * 淘宝授权。
 * Shows Taobao's OAuth page. When the page redirects with an access token, the token is bound to
 * the member on our server, which answers the member's relation id (needed to buy or share goods).
 */
public class TaobaoAuthActivity extends BaseActivity {
    private static final String TAG = "TaobaoAuthActivity";

    GeneralTitleView title;
    WebView webview;

    /**
     * Set once the token has been found, so the redirect is handled only once.
     */
    String accessToken;

    /**
     * True when the logged-in member already has a Taobao relation id.
     */
    public static boolean hasRelationID() {
        // Returns false while no member is cached, since that info arrives by a separate request;
        // an id of 0 counts as absent.
        return CacheData.person != null && CacheData.person.getInfo().getRelationID() != 0;
    }

    /**
     * Starts the authorisation that gives the member a relation id.
     */
    public static void getRelationId(Context context) {
        Intent intent = new Intent(context, TaobaoAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_auth);
        init();
        title = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        title.setTitle("淘宝授权");
        title.setLeftIcon(R.drawable.img_back);
        title.setOnLeftIconClick(v -> finish());
        initWebView();
        // Implicit grant: Taobao returns access_token in the redirect URL.
        String url = Constant.ALI_AUTHORIZE + "?response_type=token&client_id=" + Constant.ALI_APPKEY
                + "&redirect_uri=urn:ietf:wg:oauth:2.0:oob&view=wap";
        LsLog.i(TAG, "url = " + url);
        webview.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Both hooks check for the token, because the redirect can reach the WebView either as an
        // overridable navigation or as a fresh page start.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (handleRedirect(url)) {
                    // The token is already taken, so the redirect target is not loaded.
                    view.stopLoading();
                }
            }
        });
    }

    /**
     * Returns true when url carries the access token (the page need not be shown then).
     */
    private boolean handleRedirect(String url) {
        String token = getAccessToken(url);
        if (token == null) {
            return false;
        }
        // Both callbacks may see the same URL, so only the first sighting binds; later ones just
        // return true.
        if (accessToken == null) {
            accessToken = token;
            CacheData.taobaoAccessToken = token;
            bindTaobao(token);
        }
        return true;
    }

    /**
     * Reads access_token=… from the query or fragment of url; null when absent.
     */
    private String getAccessToken(String url) {
        String key = Constant.TAOBAO_ACESSTOKEN + "=";
        // Worked example: if the key is followed by ab12&expires=1, start moves past the key onto
        // a, end finds the &, and ab12 is returned; with no & after it, the rest of the url is
        // returned.
        int start = url.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    private void bindTaobao(String token) {
        // The listener is raw, so data arrives as Object and is cast to the bind result bean.
        HttpRequest.ResponseListener listener = (code, data) -> {
            if (code == 0) {
                TaoBaoBindResultBean bean = (TaoBaoBindResultBean) data;
                // A result other than 0 shows the server's description instead. Every branch
                // finishes the activity, so the user returns to where authorisation started.
                if (bean.getResult() == 0) {
                    if (CacheData.person != null) {
                        // Updates the cached member in place, so hasRelationID turns true without
                        // a refetch.
                        CacheData.person.getInfo().setRelationID(bean.getRelationId());
                    }
                    ToastUtil.showTextToast(this, "淘宝授权成功");
                    finish();
                } else {
                    ToastUtil.showTextToast(this, bean.getDescription());
                    finish();
                }
            } else {
                ToastUtil.showTextToast(this, "淘宝授权失败");
                finish();
            }
        };
        HttpRequest.bindTaoBaoSession(this, token, listener);
    }
}
