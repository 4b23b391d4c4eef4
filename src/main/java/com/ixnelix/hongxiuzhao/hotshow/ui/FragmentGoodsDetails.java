/*
 * Shows one product's detail screen. initView reads a link and a JSON-encoded item from the
 * fragment arguments, fills the price, coupon, sales and title views, and starts two asynchronous
 * requests. One request stores the share word in taobaoword; the other returns seller data that
 * handlerItemDetails writes into the shop name, avatar and three rating rows. onStart runs
 * initView before initWebView and initBuyShare, because the web view loads webUrl and the button
 * handlers use item and taobaoword, all of which come from the arguments or those replies.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoAuthActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoDetail;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.TbWordBean;
import com.ixnelix.hongxiuzhao.hotshow.view.NoScrollWebView;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.AmountUtils;
import com.ixnelix.hongxiuzhao.utils.CheckApkExist;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGoodsDetails extends FragmentBase {
    private static final String TAG = "FragmentGoodsDetails";
    @BindView(R.id.cover_layout)
    LinearLayout cover_layout;
    @BindView(R.id.banner_id)
    ImageView banner_id;
    @BindView(R.id.webViewNet)
    NoScrollWebView webview;
    @BindView(R.id.final_price)
    TextView final_price;
    @BindView(R.id.ticket_info)
    TextView ticket_info;
    @BindView(R.id.price_textview)
    TextView price_textview;
    @BindView(R.id.time_out)
    TextView time_out;
    @BindView(R.id.goods_brife)
    TextView goods_brife;
    @BindView(R.id.selled_number)
    TextView selled_number;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.shopname_textview)
    TextView shopname_textview;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.find_ticket)
    Button find_ticket;
    @BindView(R.id.share_tbcode)
    Button share_tbcode;

    /**
     * Kept as a field so the confirm button's listener can dismiss the same dialog it sits in.
     */
    PopupDialog dialog;
    /**
     * State set by initView: webUrl from the "url" argument and item parsed from "item";
     * taobaoword stays null until the word request returns code 0.
     */
    String webUrl;
    String taobaoword;
    RecommendGoods.RecommendItem item;
    /**
     * A null bundle leaves the arguments unset, so initView fills no views, starts no requests and
     * webUrl stays null.
     */
    public static FragmentGoodsDetails newInstance(Bundle bundle) {
        FragmentGoodsDetails fragment = new FragmentGoodsDetails();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is handed to bindButterKnife so the BindView fields point at its
        // views before onStart reads them.
        view = inflater.inflate(R.layout.fragment_goods_details, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView must come first, since initWebView loads the webUrl it reads. Because this runs
        // on every start, the views are refilled and both requests are sent again each time the
        // fragment starts.
        initView();
        initWebView();
        initBuyShare();
    }

    /**
     * Replaces the system clipboard's primary clip with plain text under the fixed label "Label";
     * it needs getActivity(), so it only works while the fragment is attached.
     */
    private void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
    }
    private void initBuyShare() {

        // Without a relation ID the click only hands off to TaobaoAuthActivity.getRelationId;
        // buyGoods runs on a later click, once hasRelationID returns true.
        find_ticket.setOnClickListener(v->{

            if(TaobaoAuthActivity.hasRelationID()){
                buyGoods(item);
            }else{
                TaobaoAuthActivity.getRelationId(getContext());
            }
        });

        // The checks run in order: relation ID, then taobaoword, then item. taobaoword arrives
        // asynchronously, so a tap before the reply, or after a non-zero reply code, shows the
        // first toast.
        share_tbcode.setOnClickListener(v->{
            if(TaobaoAuthActivity.hasRelationID()){
                if(TextUtils.isEmpty(taobaoword)){
                    ToastUtil.showTextToast(getContext(),"此物品没有找到淘口令");
                }else if(item == null){
                    ToastUtil.showTextToast(getContext(),"物品ID没有找到图片");
                }else{
                    // Builds the paste text: item name, list price and post-coupon price (each
                    // converted by AmountUtils.changeF2Y), a divider and the share word. The copy
                    // happens before the share screen opens.
                    copyToClipboard(
                            item.getItemName() +
                                    "\n【在售价】" +
                                    AmountUtils.changeF2Y(item.getPrice()) +"元"+
                                    "\n【券后价】" +
                                    AmountUtils.changeF2Y(item.getFinalPrice()) +" 元"+
                                    "\n-----------------\n复制这条信息，\n淘口令：" +
                                    taobaoword + " ，打开【手机淘宝】即可查看");

                    // Only the picture URL is passed on, under the key "bitmapUrl".
                    Bundle bundle = new Bundle();
                    bundle.putString("bitmapUrl",item.getItemPict());
                    ShareGoodsActivity.startActivity(getContext(),bundle);
                }

            }else{
                TaobaoAuthActivity.getRelationId(getContext());
            }
        });
    }

    /**
     * Uses the keys "url" and "item", the same ones initView reads from its arguments.
     */
    private void buyGoods(RecommendGoods.RecommendItem item) {
        Bundle bundle = new Bundle();
        //传递淘宝链接
        bundle.putString("url",item.getCouponUrl());
        //传递商品的信息，用作分享数据
        bundle.putString("item",item.toJson());
        TaobaoDetail.startActivity(getContext(),bundle);
    }

    private void initWebView(){
        // The client is set before loadUrl, so even the first page start shows cover_layout.
        // JavaScript and DOM storage are enabled, and built-in zoom is on while its on-screen
        // buttons are hidden.
        webview.setWebViewClient(client);
        WebSettings webSettings = webview.getSettings(); // 获取WebView的属性设置的实例
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);

        webview.requestFocusFromTouch();
        webSettings.setUseWideViewPort(false);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This later call sets wide viewport to true, which overrides the earlier false.
        webSettings.setUseWideViewPort(true);
        /** 隐藏缩放按钮 */
        webSettings.setDisplayZoomControls(false);

        webview.loadUrl(webUrl);
    }

    /**
     * Runs on every page start, including redirects and link navigation, and each time makes
     * cover_layout visible; nothing in this class hides it again.
     */
    WebViewClient client = new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LsLog.i(TAG,"WebViewClient url = "+url);

            cover_layout.setVisibility(View.VISIBLE);
        }

    };

    private void initView () {
        // Draws the original price struck through. The selected state is what a marquee-ellipsized
        // TextView needs in order to scroll its text.
        price_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        time_out.setSelected(true);
        //这里传递过来的是url和商品信息
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("url");
            LsLog.i(TAG,"webUrl = "+webUrl);
            String itemString = bundle.getString("item");
            // With "item" missing or empty, the whole block is skipped, so no requests are sent
            // and the views keep their layout defaults.
            if(!TextUtils.isEmpty(itemString)){
                this.item = RecommendGoods.RecommendItem.getItemFromJson(itemString);
                LsLog.i(TAG,"item = "+item);
                HttpRequest.ResponseListener<TbWordBean> listener = new HttpRequest.ResponseListener<TbWordBean>(){

                    @Override
                    public void onResponse(int code, TbWordBean result) {
                        // Only code 0 stores the word; any other code leaves taobaoword as it was.
                        if(code == 0){
                            taobaoword = result.getModel();
                            LsLog.i(TAG,"get taobao word = "+taobaoword);
                        }
                    }
                };

                HttpRequest.getTaobaoWord(getContext(),item.getItemName(),item.getCouponUrl(),listener);
                Glide.with(getContext())
                        .load(item.getItemPict())
                        .into(banner_id);

                final_price.setText("券后价￥"+ AmountUtils.changeF2Y(item.getFinalPrice()));
                price_textview.setText("原价￥"+ AmountUtils.changeF2Y(item.getPrice()));
                ticket_info.setText(item.getCouponInfo());
                time_out.setText("到期时间： "+item.getEndTime());
                goods_brife.setText("【"+item.getSource()+"】"+item.getItemName());
                selled_number.setText(item.getVolume()+"人已买");

                // willGet is shown as it arrives, not passed through changeF2Y like the prices.
                share_tbcode.setText("分享赚￥"+item.getWillGet());


               // The data parameter is a percent-encoded JSON object {"itemNumId":"<id>"}; an item
               // id of 123 gives data=%7B%22itemNumId%22%3A%22123%22%7D.
               String detailURL = "https://acs.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22itemNumId%22%3A%22"+item.getItemId()+"%22%7D";
                // Only success is handled, so a failed request leaves the shop views unchanged.
                OkGo.<String>get(detailURL).execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        handlerItemDetails(response.body());
                    }
                });
            }

        }
    }

    /**
     * Expects a body with data.seller holding shopName, shopIcon and an evaluates array; a null or
     * empty body returns at once.
     */
    private void handlerItemDetails(String json) {

        if (TextUtils.isEmpty(json)){
            return;
        }

        try {
            JSONObject data = new JSONObject(json);
            // A missing key throws JSONException, which is caught below. Views set before the
            // throw keep their values and later ones are not set: without evaluates, the shop name
            // and avatar never change, because they are written after the loop.
            JSONObject owner = data.getJSONObject("data").getJSONObject("seller");
            String name = owner.getString("shopName");
            String icon = owner.getString("shopIcon");
            JSONArray evaluates = owner.getJSONArray("evaluates");
            List<String> descList = new ArrayList<>();
            // Each entry becomes "title:score", and only indexes 0 to 2 reach title1 to title3.
            // With two entries title3 keeps its old text; with five, the last two are not shown.
            for(int i=0;i<evaluates.length();i++){
                JSONObject tmp = evaluates.getJSONObject(i);
                String title = tmp.getString("title");
                String info = tmp.getString("score");
                descList.add(title+":"+info);
                if( i == 0){
                    title1.setText(title+":"+info);
                }
                if( i == 1){
                    title2.setText(title+":"+info);
                }
                if( i == 2){
                    title3.setText(title+":"+info);
                }
            }

            LsLog.e(TAG,"-------------------------------------------\n"+" http:"+icon);
            GlideUtils.LoadRoundImage(getContext(),"http:"+icon,avatar);
            shopname_textview.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * When CheckApkExist.check reports the package, the app's launch intent is started; otherwise
     * a one-button dialog with no title is shown.
     */
    private void openTaobao(){
        if(CheckApkExist.check(getContext(),"com.taobao.taobao")){
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            startActivity(intent);
        }else{

            dialog = PopupDialog.create(getContext(), null, "手机没有安装淘宝APP，请安装后打开手机淘宝！",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This runs only after create has returned and show was called, so the
                            // dialog field is already assigned here.
                            dialog.dismiss();

                        }
                    });
            dialog.show();
        }

    }
}
