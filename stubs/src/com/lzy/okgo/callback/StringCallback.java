/* Stand-in for OkGo's StringCallback (com.lzy.okgo.callback): receives the reply text on the main thread. */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    private static final String TAG = "StringCallback";

    /** A 2xx reply; body() is its text. */
    public abstract void onSuccess(Response<String> response);

    /** A non-2xx reply (body() is the error body) or a failed call (body() is null). */
    public void onError(Response<String> response) {
        Log.w(TAG, "request failed, body = " + response.body());
    }
}
