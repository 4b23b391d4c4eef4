/*
 * Shows one goods page in a WebView, started through startActivity with a Bundle carrying the url
 * and, optionally, the item JSON. The title comes from the item name when there is one, else from
 * a fixed label. Links stay in this WebView unless their scheme is not web, and Back steps through
 * the page history before closing.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;
import com.ixnelix.hongxiuzhao.misc.LsLog;

/**
 * 淘宝购买页面。
 * Opens the extra "url" (a Taobao coupon or item link) in a WebView. The optional extra "item"
 * (RecommendItem JSON) names the goods in the title.
 */
public class TaobaoDetail extends BaseActivity {
    private static final String TAG = "TaobaoDetail";

    GeneralTitleView title;
    WebView webview;

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TaobaoDetail.class);
        // Every bundle entry becomes an extra, so the caller must put "url", and "item" if wanted,
        // under exactly those keys.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_detail);
        init();
        title = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        initTitle();
        initWebView();
        String url = getIntent().getStringExtra("url");
        LsLog.i(TAG, "url = " + url);
        webview.loadUrl(url);
    }

    private void initTitle() {
        title.setLeftIcon(R.drawable.img_back);
        title.setOnLeftIconClick(v -> finish());
        String itemJson = getIntent().getStringExtra("item");
        if (!TextUtils.isEmpty(itemJson)) {
            // Parses the whole item JSON only to read its name.
            title.setTitle(RecommendGoods.RecommendItem.getItemFromJson(itemJson).getItemName());
        } else {
            title.setTitle("商品详情");
        }
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages that declare no charset are read as UTF-8.
        webSettings.setDefaultTextEncodingName("utf-8");
        webview.setWebViewClient(new WebViewClient() {
            /**
             * Web pages stay in this WebView; other schemes (taobao://, tbopen://…) go to the app
             * that handles them, if one is installed.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // false lets the WebView load the link itself.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LsLog.e(TAG, "no app for " + url);
                }
                // true even when no app was found, so a non-web link never loads into the page;
                // the failure is only logged.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes only when there is none.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
