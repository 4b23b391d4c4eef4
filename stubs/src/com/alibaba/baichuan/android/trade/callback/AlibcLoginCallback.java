/* Stand-in for Baichuan's AlibcLoginCallback (com.alibaba.baichuan.android.trade.callback): the result of a Taobao sign-in. */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
