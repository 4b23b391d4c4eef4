/*
 * Shows a web page in a WebView and, when the user moves to a product detail page, fetches the
 * data needed by an overlay with buy and share buttons. onPageStarted in the WebViewClient hands a
 * matching URL to handleTmallDetail, which parses the item id. Three requests then run in a chain,
 * each started by the previous one's success callback: item detail, coupon, then share word. They
 * fill the shared fields taobaoItem, couponBean and taobaoword, which the button listeners set up
 * in onStart read later. onStart needs the views already bound in onCreateView.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoDetail;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.CouponBean;
import com.ixnelix.hongxiuzhao.hotshow.model.TaoBaoItemData;
import com.ixnelix.hongxiuzhao.hotshow.model.TaobaoItem;
import com.ixnelix.hongxiuzhao.hotshow.model.TbWordBean;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CheckApkExist;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.Arrays;
import java.util.Map;

public class FragmentH5Pager extends FragmentBase {
	private static final String TAG = "FragmentH5Pager";
	
	@BindView(R.id.webview)WebView webview;
	@BindView(R.id.cover_layout)LinearLayout cover_layout;
	@BindView(R.id.find_ticket)Button find_ticket;
	@BindView(R.id.share_tbcode)Button share_tbcode;
	@BindView(R.id.pb)
	ProgressBar progressBar;
	String webUrl;
	String taobaoword;
	/**
	 * Set when a started page's URL has one of the appweb prefixes; while it is set, the overlay
	 * stays hidden. Only onStart clears it.
	 */
	boolean isPromotion;
	CouponBean couponBean;
	TaobaoItem taobaoItem;
	PopupDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_h5_pager, container, false);
		bindButterKnife(view);		
		return view;
	}

	/**
	 * getArgs in onStart reads the page address under the key "url"; with null args, webUrl stays
	 * null.
	 */
	public static FragmentH5Pager newInstance(Bundle args) {
		FragmentH5Pager fragment = new FragmentH5Pager();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}
	
	/**
	 * Picks the overlay's visibility for each page that starts loading and starts the data chain
	 * for detail pages.
	 */
	WebViewClient client = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LsLog.i(TAG, "WebViewClient url = " + url);
			if (url.startsWith("http://app.example/appweb/yushouhuodong/")
					|| url.startsWith("http://app.example/appweb/")) {
				isPromotion = true;
			}
			if (isTmallDetail(url)) {
				handleTmallDetail(url);
			} else if (url.startsWith(NetUtils.goodsDetail)){
				if (cover_layout != null) {
					cover_layout.setVisibility(View.VISIBLE);
				}
			} else {
				if (cover_layout != null) {
					cover_layout.setVisibility(View.GONE);
				}
			}
			// This check comes last, so a promotion page hides the overlay even if an earlier
			// branch showed it.
			if (isPromotion && cover_layout != null) {
				cover_layout.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			String open_url = url;
			if (url.startsWith("taobao:")) {
				open_url = url.replace("taobao://", "https://");
			}
			if (open_url.startsWith("tbopen")) {
				return false;
			}
			view.loadUrl(open_url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops any page with a certificate error from loading.
			handler.cancel();
		}

	};

	/**
	 * The query starts after the first "?". If there is none, indexOf gives -1, so the whole URL
	 * is split. The last parameter named id wins, e.g. "x.htm?spm=a&id=123" gives "123".
	 * With no match, a toast is shown and nothing is requested.
	 */
	private void handleTmallDetail(String url) {
		if (cover_layout != null) {
			cover_layout.setVisibility(View.VISIBLE);
		}
		url = url.substring(url.indexOf("?")+1);
		String[] split_goodId = url.split("&");	
		String goodId = null;
		for (String id: split_goodId) {
			if (id.startsWith("id=")) {
				goodId = id.substring("id=".length());
			}
		}
		if (TextUtils.isEmpty(goodId)) {
			ToastUtil.showTextToast(getContext(), "没有找到商品ID");
			return;
		}	
		getGoodsDetailFromTb(goodId);						
	}
	
	private void getGoodsDetailFromTb(final String goodId) {
		// Cleared first so the buy and share buttons cannot use an item, coupon or word from a
		// previous page while the new requests are pending or after they fail.
		taobaoItem = null;
		couponBean = null;
		taobaoword = null;
		HttpRequest.ResponseListener<TaoBaoItemData> listener = new HttpRequest.ResponseListener<TaoBaoItemData>() {

			@Override
			public void onResponse(int code, TaoBaoItemData response) {
				// A failed request ends the chain here, leaving all three fields null, so both
				// buttons only show a toast.
				if (0 == code) {				
					taobaoItem = response.item;
					prepairGetGoodCoupon(goodId);
				}
			}
			
		};
		HttpRequest.getGoodsDetailFromTb(getContext(), goodId, listener);
	}
	
	private void prepairGetGoodCoupon(final String goodId) {
		HttpRequest.ResponseListener<CouponBean> listener = new HttpRequest.ResponseListener<CouponBean>() {

			@Override
			public void onResponse(int code, CouponBean response) {
				if (0 == code) {
					// A nonzero result inside a successful response also ends the chain. The title
					// passed on comes from taobaoItem, which the detail callback set before
					// starting this request.
					if (response.getResult() == 0) {
						couponBean = response;	
						getTaobaoWord(taobaoItem.title, couponBean.getCouponClickUrl());
					}
				}
			}
			
		};
		HttpRequest.getCoupon(getContext(), goodId, listener);
	}

	
    /**
     * Shows the bar while a page loads and hides it at 100. The null check covers a binding that
     * has been cleared.
     */
    private class WebViewprogress extends WebChromeClient{ 
        @Override 
        public void onProgressChanged(WebView view,int newProgress)
        { 
        	if(progressBar!=null){
                   if(!progressBar.isShown()){
                           progressBar.setVisibility(View.VISIBLE);
                   }
                   progressBar.setProgress(newProgress);
                   if(newProgress==100){
                           progressBar.setVisibility(View.GONE);
                   }
           }  
       super.onProgressChanged(view, newProgress);
        } 
    }
	
	private static String sortParam(Map<String, String> map) {
		if (map == null)
			return null;
		String[] mapkey = map.keySet().toArray(new String[] {});
		Arrays.sort(mapkey);

		// 字典序排序参数 k=v&k=v形式
		StringBuffer snBuf = new StringBuffer();
		for (int i = 0; i < mapkey.length; i++) {
			snBuf.append(mapkey[i]).append("=").append(map.get(mapkey[i]))
					.append("&");
		}
		
		LsLog.i(TAG, "map = " + snBuf.toString().substring(0, snBuf.toString().length() - 1));
		return snBuf.toString().substring(0, snBuf.toString().length() - 1);
	}
	
	private boolean isTmallDetail(String webUrl) {
		// True only when the URL starts with the detail prefix and also contains "item" and "id"
		// anywhere, for example .../item.htm?id=5.
		if (webUrl.startsWith("https://detail.m.tmall")) {
			if (webUrl.contains("item") && webUrl.contains("id")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onStart() {
		// onStart runs each time the fragment becomes visible, so the settings, clients and
		// listeners are applied again on each start.
		super.onStart();
		getArgs();
		 webview.setWebViewClient(client);
	     WebSettings webSettings = webview.getSettings();
	     webSettings.setJavaScriptEnabled(true);
	     webSettings.setDomStorageEnabled(true);
	     webSettings.setDefaultTextEncodingName("utf-8");
	     webSettings.setBuiltInZoomControls(true);
	     webview.requestFocusFromTouch();
	     webSettings.setUseWideViewPort(false);
	     webSettings.supportMultipleWindows();
	     webSettings.setAllowFileAccess(true); // 允许访问文件
	     webSettings.setNeedInitialFocus(true);
	     webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
	     webSettings.setLoadWithOverviewMode(true);
	     webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
	     webSettings.setDisplayZoomControls(false);
	     // Only a new view loads the first page; a return keeps the page the user went on to.
	     if (webview.getUrl() == null) {
	         webview.loadUrl(webUrl);
	     }
		 webview.setWebChromeClient(new WebViewprogress());
	     initBuyShare();
	     // Reset on every start, so a promotion page seen earlier stops hiding the overlay until
	     // another matching page starts.
	     isPromotion = false;
	}

	public WebView getWebView() {
		return webview;
	}

	private void getArgs() {
		Bundle args = getArguments();
		if (args != null) {
			// Read on every start. The address is loaded only while the WebView has no URL yet.
			webUrl = args.getString("url");
			LsLog.i(TAG, "webUrl = " + webUrl);
		}
	}
	
	private void initBuyShare() {
		// Both buttons need taobaoword, and only the last step of the chain sets it.
		find_ticket.setOnClickListener(view -> {
			if (TextUtils.isEmpty(taobaoword)) {
				ToastUtil.showTextToast(getContext(), "此物品没有找到淘口令");
				return;
			}
			buyGoods(couponBean);
		});
		
		share_tbcode.setOnClickListener(view -> {
			if (TextUtils.isEmpty(taobaoword)) {
				ToastUtil.showTextToast(getContext(), "此物品没有找到淘口令");
				return;
			}
			if (taobaoItem == null) {
				ToastUtil.showTextToast(getContext(), "物品ID没有找到图片");
				return;
			}
			String shareGoods = taobaoItem.title + "\n【优惠信息】"
					+ couponBean.getCouponClickUrl() + "\n-----------------"
					+ "\n复制这条信息，\n淘口令：" + taobaoword + " ，打开【手机淘宝】即可查看";
			// The text goes to the clipboard before the share screen opens, so the user can paste
			// it there.
			copyToClipboard(shareGoods);
			Bundle args = new Bundle();
			args.putString("bitmapUrl", "http:" + taobaoItem.images.get(0));
			ShareGoodsActivity.startActivity(getContext(), args);
		});
	}
	
	private void buyGoods(CouponBean couponBean) {
		Bundle intentArgs = new Bundle();
		// Buying opens the coupon click URL in TaobaoDetail rather than in this WebView.
		intentArgs.putString("url", couponBean.getCouponClickUrl());
		TaobaoDetail.startActivity(getContext(), intentArgs);
	}
	

	
	private void copyToClipboard(String text) {
        // getActivity needs the fragment to be attached; this runs only from the share button's
        // click listener.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
	}
	
	private void getTaobaoWord(String good_title, String courponClickUrl) {
		HttpRequest.ResponseListener<TbWordBean> listener = new HttpRequest.ResponseListener<TbWordBean>() {

			@Override
			public void onResponse(int code, TbWordBean response) {
				// On failure taobaoword keeps the null set when the chain began, and the overlay
				// stays as onPageStarted left it.
				if (code == 0){
					taobaoword = response.getModel();				
					LsLog.i(TAG, "get taobao word = " + taobaoword);
				} else {
					return;
				}
				if (cover_layout == null) {
					return;
				}
				
				if (TextUtils.isEmpty(taobaoword)) {
					// INVISIBLE keeps the overlay's layout space, unlike the GONE used in
					// onPageStarted.
					cover_layout.setVisibility(View.INVISIBLE);
				} else {
					cover_layout.setVisibility(View.VISIBLE);	
				}
				if (isPromotion) {
					cover_layout.setVisibility(View.INVISIBLE);
				}
			}
			
		};
		HttpRequest.getTaobaoWord(getContext(), good_title, courponClickUrl, listener);		
	}

	private void openTaobao() {
		if (CheckApkExist.check(getContext(), "com.taobao.taobao")) {
			Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
			startActivity(intent);
		} else {
			dialog = PopupDialog.create(getContext(), null, "手机没有安装淘宝APP，请安装后打开手机淘宝！", "确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}		
	}

}
