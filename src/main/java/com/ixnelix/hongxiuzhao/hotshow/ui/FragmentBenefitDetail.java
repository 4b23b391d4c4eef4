/*
 * Shows one welfare article. The item arrives as JSON in the arguments under WelfareItem and fills
 * a header with its picture, title, visit count and comment count; its detail URL is then loaded
 * into a WebView. A second request fetches the article detail and swaps in its picture. When the
 * JSON or the detail URL is missing, the host activity is finished instead. The share button hands
 * the item's URL and picture to the share screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareDetailBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WelfareBean;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;

public class FragmentBenefitDetail extends FragmentBase {

    private static final String TAG = "FragmentBenefitDetail";

    @BindView(R.id.webViewNet)
    WebView webview;
    @BindView(R.id.find_ticket)
    Button find_ticket;
    @BindView(R.id.share_tbcode)
    Button share_tbcode;

    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.goods_brife)
    TextView goods_brife;
    @BindView(R.id.readed_number)
    TextView readed_number;
    @BindView(R.id.comments_number)
    TextView comments_number;

    String webUrl;

    WelfareBean.WelfareItem item;

    public FragmentBenefitDetail() {
        // Required empty public constructor
    }

    /**
     * Arguments are attached only when the bundle is non-null.
     */
    public static FragmentBenefitDetail newInstance(Bundle bundle) {
        FragmentBenefitDetail fragment = new FragmentBenefitDetail();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_benefit_h5_pager, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs before the share listener is set, so item has already been parsed by the
        // time a click can reach it.
        initView();
        share_tbcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shareType", "share_url");
                // Shares by URL: the detail page link, plus the picture URL for the preview image.
                bundle.putString("shareUrl", item.getDetailUrl());
                bundle.putString("bitmapUrl", item.getPicUrl());
                ShareGoodsActivity.startActivity(getContext(), bundle);
            }
        });
    }

    /**
     * Reads and parses the item, fills the header, starts the detail request, then configures and
     * loads the WebView; find_ticket stays hidden on this screen.
     */
    private void initView() {
        find_ticket.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        String itemStr = bundle.getString("WelfareItem");
        LsLog.i(TAG, "itemStr = " + itemStr);

        if (!TextUtils.isEmpty(itemStr)) {
            item = new WelfareBean.WelfareItem().fromJson(itemStr);

            Glide.with(getContext()).load(item.getPicUrl()).into(imageview);
            goods_brife.setText(item.getTitle());
            readed_number.setText("" + item.getVisits());
            comments_number.setText("" + item.getComments());
            // The detail request starts before the URL check, so it is sent even when the screen
            // then finishes.
            getDetails(item);

            webUrl = item.getDetailUrl();
            // With no detail URL there is nothing to show, so the host activity closes.
            if (TextUtils.isEmpty(webUrl)) {
                getActivity().finish();
                return;
            }

            // JavaScript, DOM storage and script-opened windows are enabled for the page. Zoom
            // works by gesture, while the on-screen zoom buttons stay hidden.
            webview.setWebViewClient(client);
            WebSettings webSetting = webview.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDefaultTextEncodingName("utf-8");
            webSetting.setBuiltInZoomControls(true);
            webview.requestFocusFromTouch();

            webSetting.setUseWideViewPort(false);
            webSetting.supportMultipleWindows();
            webSetting.setAllowFileAccess(true);
            webSetting.setNeedInitialFocus(true);//设置webview焦点变化时是否设置焦点
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
            webSetting.setLoadsImagesAutomatically(true);//加载网络图片
            webSetting.setDisplayZoomControls(false); //隐藏原来的缩放控件

            webview.loadUrl(webUrl);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Only logs each page start; it overrides nothing else, so links keep loading inside the
     * WebView.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LsLog.i(TAG, "WebViewClient url = " + url);
        }
    };

    private void openTaobao() {
    }

    /**
     * Fetches the article detail by id and replaces the header picture with the picture URL from
     * the detail.
     */
    private void getDetails(WelfareBean.WelfareItem item) {

        HttpRequest.ResponseListener<WalfareDetailBean> responseListener = new HttpRequest.ResponseListener() {
            @Override
            public void onResponse(int errorCode, Object response) {
                // unbind sets the bound fields to null, so a response that arrives after the view
                // is gone stops here instead of loading into a null ImageView.
                if (imageview == null) return;
                WalfareDetailBean walfareHead = (WalfareDetailBean) response;

                Glide.with(getContext()).load(walfareHead.getPicUrl()).into(imageview);
            }
        };
        HttpRequest.getWalfareDetail(getContext(), item.getId(), responseListener);
    }


}
