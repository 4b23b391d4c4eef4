/*
 * Both public methods funnel into post, which serialises the params, sends them with OkGo and
 * turns each reply into exactly one Reply call. The two methods differ only in the listener type
 * they adapt Reply to, and MorePostData also passes its tag along.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;

import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpMoreListener;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 JSON 方式 POST 请求接口，回复里 Result 为 0 时回调成功，否则回调失败。
 * 回调都在主线程。请求以 Context 的类名为 tag，Activity 销毁时按 tag 取消。
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    /** 会话失效 */
    private static final int SESSION_INVALID = -5009;

    /**
     * 成功时把整个回复对象交给 listener
     */
    public static void PostData(Context ctx, Map<String, ?> params, String url, final HttpListener listener) {
        post(ctx, params, url, new Reply() {
            @Override
            public void success(JSONObject root) {
                listener.OnSuccess(root);
            }

            @Override
            public void fail(String msg) {
                listener.OnFail(msg);
            }
        });
    }

    /**
     * 同 PostData，回调时原样带回 tag，便于一个 listener 区分多个请求
     */
    public static void MorePostData(Context ctx, Map<String, ?> params, String url, final HttpMoreListener listener, final int tag) {
        post(ctx, params, url, new Reply() {
            @Override
            public void success(JSONObject root) {
                listener.OnSuccess(root, tag);
            }

            @Override
            public void fail(String msg) {
                listener.OnFail(msg, tag);
            }
        });
    }

    /**
     * Lets post report an outcome without knowing which listener type the caller used.
     */
    private interface Reply {
        void success(JSONObject root);

        void fail(String msg);
    }

    private static void post(Context ctx, Map<String, ?> params, final String url, final Reply reply) {
        // With no params, the body carries only the current session key.
        if (params == null) {
            Map<String, Object> p = new HashMap<>();
            p.put("SessionKey", CacheData.SessionKey);
            params = p;
        }
        // 调用方会复用并修改同一个 map，所以在这里就转成文本
        String body = new JSONObject(params).toString();
        // All requests from one screen class share a tag based on its simple name. Cancelling by
        // that tag therefore stops every such request, even one started by another instance of the
        // same class.
        OkGo.<String>post(url)
                .tag(ctx.getClass().getSimpleName())
                .upString(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject root;
                        int result;
                        try {
                            root = new JSONObject(response.body());
                            // getInt throws when Result is missing or cannot be read as an int.
                            // That lands in the catch below, just like text that is not JSON.
                            result = root.getInt("Result");
                        } catch (JSONException e) {
                            LsLog.e(TAG, url + " bad reply: " + e.getMessage());
                            reply.fail(e.getMessage());
                            return;
                        }
                        if (result == 0) {
                            reply.success(root);
                        } else {
                            if (result == SESSION_INVALID) {
                                // The key is cleared before OnFail runs, so the caller's failure
                                // handler already sees CacheData.isLogin return false.
                                CacheData.SessionKey = "";
                            }
                            // optString gives an empty message when the reply has no Description.
                            reply.fail(root.optString("Description"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // HTTP 错误时 body 是错误内容，网络不通时为 null
                        String body = response.body();
                        LsLog.e(TAG, url + " error: " + body);
                        // The message passed on is the raw error body, not a parsed Description.
                        reply.fail(body == null ? "网络连接失败" : body);
                    }
                });
    }
}
