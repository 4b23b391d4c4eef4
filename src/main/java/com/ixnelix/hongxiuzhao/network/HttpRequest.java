/*
 * Wraps the app's HTTP calls to its own backend, plus one public item-detail lookup, on top of the
 * OkGo client set up by initOkGo. Most request methods start from getMapParams, which puts the
 * shared CacheData.SessionKey into a map, add their own fields, and hand it to postData. postData
 * sends the map as a JSON body and returns the reply through ResponseListener, either as a parsed
 * Gson model or as a raw string. After each successful postData reply it checks for result -5009
 * and then clears the shared session key, so later requests go out with an empty key.
 */
package com.ixnelix.hongxiuzhao.network;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ixnelix.hongxiuzhao.hotshow.model.AnnounceBean;
import com.ixnelix.hongxiuzhao.hotshow.model.BannersBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Bean;
import com.ixnelix.hongxiuzhao.hotshow.model.CouponBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Goods;
import com.ixnelix.hongxiuzhao.hotshow.model.GoodsTypeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.HotKeywordBean;
import com.ixnelix.hongxiuzhao.hotshow.model.InvitedCodeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.LogInBean;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Person;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.RelationIdBean;
import com.ixnelix.hongxiuzhao.hotshow.model.SignInBean;
import com.ixnelix.hongxiuzhao.hotshow.model.TaoBaoBindResultBean;
import com.ixnelix.hongxiuzhao.hotshow.model.TaoBaoItemData;
import com.ixnelix.hongxiuzhao.hotshow.model.TbWordBean;
import com.ixnelix.hongxiuzhao.hotshow.model.VersionBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareCatBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareDetailBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WelfareBean;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.DevicesUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    private static final String TAG = "HttpRequest";

    /**
     * Both are set by initOkGo; OkGo itself is given the client built from builder, not
     * okHttpclient.
     */
    private static OkHttpClient okHttpclient;
    private static OkHttpClient.Builder builder;

    /**
     * Like most calls here, it only needs the session key, so the parameter map goes out unchanged
     * and the reply is parsed as GoodsTypeBean.
     */
    public static void getMeuntypes(Context mContext, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        postData(mContext, NetUtils.GET_MENU_TYPES, params, GoodsTypeBean.class, listener);
    }

    public static void getMainPageBanner(Context mContext, final ResponseListener<BannersBean> listener) {
        Map<String, Object> params = getMapParams();
        postData(mContext, NetUtils.GET_BANNERS, params, BannersBean.class, listener);
    }

    public static void getSignInStatus(Context mContext, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        HttpRequest.postData(mContext, NetUtils.MAIN_IS_SIGNIN, params, SignInBean.class, listener);
    }

    /**
     * The context parameter is never read, which is why getHotKeyword can pass null. The listener
     * gets code 0 with the parsed object (or raw string), or -1 with the error body; the generic
     * type is not checked against cls.
     */
    public static <T> void postData(Context context, String url, Map<String, Object> p, final Class<T> cls, final ResponseListener listener) {
        // A null map is replaced by one holding only the session key, which matches what
        // getMapParams returns.
        if (p == null) {
            p = new HashMap<String, Object>();
            p.put("SessionKey", CacheData.SessionKey);
        }
        // The fixed "post" tag is shared by every postData and getSign request, so they all fall
        // into one OkGo tag group.
        OkGo.<String>post(url)
                .tag("post")
                .upString(new JSONObject(p).toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // With no target class, or with String.class, the body is passed on
                        // unparsed, for endpoints whose reply is not modelled.
                        if (cls == null || cls == String.class) {
                            listener.onResponse(0, s);
                        } else {
                            Object result = new Gson().fromJson(s, cls);
                            listener.onResponse(0, result);
                        }
                        // This runs after the listener has been called, so the listener still sees
                        // the old CacheData.SessionKey. The body is parsed a second time into the
                        // shared Bean just to read its result field; -5009 empties the key.
                        Bean o = new Gson().fromJson(s, Bean.class);
                        if (o.getResult() == -5009) {
                            CacheData.SessionKey = "";
                        }

                    }

                    // The error body may be whatever OkGo returns for a failed call; it is passed
                    // through without parsing.
                    @Override
                    public void onError(Response<String> response) {
                        String s = response.body();
                        listener.onResponse(-1, s);
                    }
                });
    }


    public static void getMemberInfo(Context mContext, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        HttpRequest.postData(mContext, NetUtils.Login_UserInfo, params, Person.class, listener);
    }

    public static void signIn(Context mContext, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        HttpRequest.postData(mContext, NetUtils.MAIN_SIGNIN, params, SignInBean.class, listener);
    }

    /**
     * The access token is sent next to the session key; the log line only marks that the call was
     * made.
     */
    public static void bindTaoBaoSession(Context mContext, String accessToken, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        params.put("AccessToken", accessToken);
        LsLog.d(TAG, "bindTaoBaoSession.......................");
        HttpRequest.postData(mContext, NetUtils.BIND_TAOBAO_ID, params, TaoBaoBindResultBean.class, listener);
    }

    /**
     * Sends Data and Phone with the session key to the same BIND_TAOBAO_ID address as
     * bindTaoBaoSession, but reads the reply as RelationIdBean.
     */
    public static void savePublisher(Context mContext, String data, String phone, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();
        params.put("Data", data);
        params.put("Phone", phone);
        HttpRequest.postData(mContext, NetUtils.BIND_TAOBAO_ID, params, RelationIdBean.class, listener);
    }

    /**
     * Offset and Length page the list and CategoryId selects it; searchRecommendGoods sends the
     * same three to the same address.
     */
    public static void getRecommendGoods(Context mContext, int offset, int length, int categoryId, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();

        params.put("Offset", offset);
        params.put("Length", length);
        params.put("CategoryId", categoryId);
        HttpRequest.postData(mContext, NetUtils.GET_MAIN_RECOMMEND, params, RecommendGoods.class, listener);
    }

    /**
     * Adds the search text as "Q" and the sort choice as "SortedId" to the paging fields; results
     * come back in the same RecommendGoods shape as getRecommendGoods.
     */
    public static void searchRecommendGoods(Context mContext, int offset, int length, int categoryId
            , String serachText, int sortType, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();

        params.put("Offset", offset);
        params.put("Length", length);
        params.put("CategoryId", categoryId);
        params.put("Q", serachText);
        params.put("SortedId", sortType);
        HttpRequest.postData(mContext, NetUtils.GET_MAIN_RECOMMEND, params, RecommendGoods.class, listener);
    }


    public static void getTaobaoWord(Context mContext, String text, String url, final ResponseListener listener) {
        Map<String, Object> params = getMapParams();

        params.put("Text", text);
        params.put("URL", url);
        HttpRequest.postData(mContext, NetUtils.GET_TAOBAO_WORD, params, TbWordBean.class, listener);
    }

    /**
     * Offset and Length page the announcement list; no category is sent.
     */
    public static void getAnnounce(Context mContext, int offset, int length, final ResponseListener<AnnounceBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Offset", offset);
        params.put("Length", length);
        HttpRequest.postData(mContext, NetUtils.GET_MAIN_ANNOUNCE, params, AnnounceBean.class, listener);
    }

    /**
     * Unlike postData, the caller's map is sent as given with no session key added, and the reply
     * is always handed on as a raw string after being logged.
     */
    public static void getSign(Context context, final Map<String, Object> map, final ResponseListener listener) {
        OkGo.<String>post(NetUtils.GET_TAOBAO_SIGN)
                .tag("post")
                .upString(new JSONObject(map).toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LsLog.i(TAG, "onSuccess = " + s);
                        listener.onResponse(0, s);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String s = response.body();
                        listener.onResponse(-1, s);
                    }
                });
    }

    /**
     * 排序参数中的所有字段
     */
    private static String sortParam(Map<String, String> param) {
        // A null map yields null rather than an empty string.
        if (param == null) {
            return null;
        }

        // Sorting the keys makes the output independent of HashMap order. Example: {b=2, a=1}
        // gives keys [a, b], builds "a=1&b=2&", and the last character is cut to give "a=1&b=2".
        String[] keys = param.keySet().toArray(new String[0]);

        // sort
        Arrays.sort(keys);

        StringBuffer sbuffer = new StringBuffer();

        for (int iloop = 0; iloop < keys.length; iloop++) {
            sbuffer.append(keys[iloop]);
            sbuffer.append("=");
            sbuffer.append(param.get(keys[iloop]));
            sbuffer.append("&");
        }
        String result = sbuffer.toString();
        return result.substring(0, result.length() - 1);
    }

    public static void getWalfareCat(Context context, final ResponseListener<WalfareCatBean> listener) {
        Map<String, Object> params = getMapParams();
        postData(context, NetUtils.GET_WALFARE_CAT, params, WalfareCatBean.class, listener);
    }

    /**
     * Same paging fields as getRecommendGoods, sent to the welfare list address; searchWalfareList
     * adds "Q".
     */
    public static void getWalfareList(Context context, int offset, int length, int category, final ResponseListener<WelfareBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Offset", offset);
        params.put("Length", length);
        params.put("CategoryId", category);
        HttpRequest.postData(context, NetUtils.GET_WALFARE_LIST, params, WelfareBean.class, listener);
    }

    /**
     * Besides the id, the device id cached in CacheData.imei and a fixed version string are sent.
     */
    public static void getWalfareDetail(Context context, int welfareId, final ResponseListener<WalfareDetailBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("WelfareId", welfareId);
        params.put("Device", CacheData.imei);
        params.put("Version", "1.0.1");
        HttpRequest.postData(context, NetUtils.GET_WALFARE_DETAIL, params
                , WalfareDetailBean.class, listener);
    }

    public static void searchWalfareList(Context context, int offset, int length, int category, String q, final ResponseListener<WelfareBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Offset", offset);
        params.put("Length", length);
        params.put("CategoryId", category);
        params.put("Q", q);
        HttpRequest.postData(context, NetUtils.GET_WALFARE_LIST, params, WelfareBean.class, listener);
    }

    /**
     * Takes no context because postData ignores it.
     */
    public static void getHotKeyword(final ResponseListener<HotKeywordBean> listener) {
        Map<String, Object> params = getMapParams();

        HttpRequest.postData(null, NetUtils.GET_HOT_KEYWORD, params, HotKeywordBean.class, listener);
    }

    /**
     * Logs in by phone with the verify code, "Code" and referral code; Version is the package code
     * turned into a string by appending "".
     */
    public static void setartLogin(Context context, String userName, String vc, String pv, String rv, final ResponseListener<LogInBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Phone", userName);
        params.put("VerifyCode", vc);
        params.put("Code", pv);
        params.put("RefCode", rv);
        params.put("Platform", "Android");
        params.put("Version", DevicesUtils.packageCode(context) + "");
        params.put("Device", CacheData.imei);
        HttpRequest.postData(context, NetUtils.Login_Online, params, LogInBean.class, listener);
    }

    public static void getInviteCode(Context context, String phone, String coupon, final ResponseListener<InvitedCodeBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Phone", phone);
        params.put("Code", coupon);
        HttpRequest.postData(context, NetUtils.EASY_INVIRE_CODE, params, InvitedCodeBean.class, listener);
    }

    /**
     * The int array is put into the map as is; JSONObject's map constructor wraps arrays, so
     * "Types" goes out as a JSON array.
     */
    public static void getMessage(Context context, int offset, int length, int[] types, final ResponseListener<MessageBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("Types", types);
        params.put("Offset", offset);
        params.put("Length", length);
        HttpRequest.postData(context, NetUtils.GET_NOTICE, params, MessageBean.class, listener);
    }

    /**
     * The long id is sent as "ItemId" and the reply is read as a single Goods.
     */
    public static void getItemDetail(Context context, long itemId, final ResponseListener<Goods> listener) {
        Map<String, Object> params = getMapParams();

        params.put("ItemId", itemId);
        HttpRequest.postData(context, NetUtils.GET_FIND_RECOMEND, params, Goods.class, listener);
    }

    public static void getVersionCode(Context context, final ResponseListener<VersionBean> listener) {
        Map<String, Object> params = getMapParams();

        HttpRequest.postData(context, NetUtils.GET_VERSION_CODE, params, VersionBean.class, listener);
    }

    /**
     * The id must be a decimal number that fits in a long; otherwise Long.parseLong throws
     * NumberFormatException here and no request is sent.
     */
    public static void getCoupon(Context context, String tbId, final ResponseListener<CouponBean> listener) {
        Map<String, Object> params = getMapParams();

        params.put("ItemID", Long.parseLong(tbId));
        HttpRequest.postData(context, NetUtils.GET_TAOBAO_COUPON, params, CouponBean.class, listener);
    }

    /**
     * The result is 0 for a handled reply and -1 for a failure; data is then a model object, a raw
     * body, or the string "error", depending on the caller.
     */
    public interface ResponseListener<T> {
        void onResponse(int result, T data);
    }

    public static void cancleHttp() {

    }

    public enum ResponseStatus {
        Success, Fail, OnProgress, Other
    }


    /**
     * Must run once with the Application before any request, because OkGo sends every request
     * through the client built here. Read, write and connect timeouts are each 5000 ms. Only a
     * debuggable build logs full request and response bodies (BODY level) under the tag "LINGSHI".
     */
    public static void initOkGo(Application app) {
        // Each call builds a new client and replaces both static fields and the client OkGo holds.
        okHttpclient = new OkHttpClient();
        builder = okHttpclient.newBuilder();
        builder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("LINGSHI");        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        OkGo.getInstance().init(app).setOkHttpClient(builder.build());
    }

    /**
     * Returns a new mutable HashMap each time, so callers can add fields without touching other
     * requests.
     */
    public static Map<String, Object> getMapParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SessionKey", CacheData.SessionKey);
        return params;
    }


    /**
     * Requests item detail straight from the public Taobao h5 API, with the id placed inside a
     * URL-encoded JSON data parameter. The tag uses the context's class name, so context must not
     * be null.
     */
    public static void getGoodsDetailFromTb(Context context, String id, final ResponseListener listener) {
        String url = "https://acs.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22itemNumId%22%3A%22" + id + "%22%7D";

        OkGo.<String>get(url)
                .tag(context.getClass().getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handlerItemDetails(response.body(), listener);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure reaches the listener as -1 with the fixed string
                        // "error", not the response body.
                        listener.onResponse(-1, "error");
                    }
                });
    }

    /**
     * An empty or null body gives -1 "error". A JSONException, such as a missing "ret" or "data"
     * key, also gives -1. A reply whose "ret" value lacks "SUCCESS" returns without calling the
     * listener.
     */
    private static void handlerItemDetails(String s, final ResponseListener listener) {
        if (TextUtils.isEmpty(s)) {
            listener.onResponse(-1, "error");
            return;
        }
        try {
            JSONObject json = new JSONObject(s);
            String ret = json.getString("ret");
            // Any "ret" text that contains "SUCCESS" is accepted.
            if (!ret.contains("SUCCESS")) {
                return;
            }
            JSONObject dataJson = json.getJSONObject("data");
            // The "data" object is turned back into text so Gson can map it onto TaoBaoItemData;
            // the listener then gets 0 with that object.
            TaoBaoItemData data = new Gson().fromJson(dataJson.toString(), TaoBaoItemData.class);
            LsLog.i(TAG, "data = " + data.toString());
            listener.onResponse(0, data);
        } catch (JSONException e) {
            listener.onResponse(-1, "error");
            e.printStackTrace();
        }

    }

}
