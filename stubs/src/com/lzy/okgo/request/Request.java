/* Stand-in for OkGo's request base (com.lzy.okgo.request): builds the OkHttp request and runs it. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Shared part of GET and POST: the URL, the tag, and execute, which enqueues the call on the
 * OkGo client and reports on the main thread.
 */
public abstract class Request<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;

    Request(String url) {
        this.url = url;
    }

    /** The OkHttp request this one sends; the tag goes on it so OkGo.cancelTag can find it. */
    abstract okhttp3.Request buildRequest();

    /**
     * A 2xx reply goes to onSuccess with its body text; any other reply goes to onError with the
     * error body, and a failed call to onError with a null body. Cancelled calls get no callback.
     */
    public void execute(final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    deliver(call, callback, response.isSuccessful(), body);
                } catch (IOException e) {
                    deliver(call, callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Call call, final StringCallback callback, final boolean success, final String body) {
        MAIN.post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (success) {
                callback.onSuccess(new Response<>(body));
            } else {
                callback.onError(new Response<>(body));
            }
        });
    }
}
