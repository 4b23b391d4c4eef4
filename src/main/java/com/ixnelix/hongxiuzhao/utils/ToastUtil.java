/*
 * Keeps one static Toast built from the application context, and routes every call to the main
 * thread before touching it.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 复用同一个 Toast，连续提示时只更新文字
 */
public class ToastUtil {
    private static Toast toast;

    /**
     * 可在任意线程调用；非主线程的调用转到主线程显示
     */
    public static void showTextToast(Context context, final String msg) {
        // The application context is used because the shared Toast outlives the calling screen and
        // holds on to its context.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(appContext, msg));
        }
    }

    private static void show(Context context, String msg) {
        // Later calls only change the text and show the toast again, so a new message replaces the
        // current one instead of queuing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
