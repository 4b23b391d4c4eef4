/*
 * Small UI helpers. One formats a millisecond time in the device's time zone, two animate a
 * TextView counting from one number to another over one second, and one copies text to the
 * clipboard.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示、数字滚动动画和剪贴板
 */
public class Util {
    /** 数字滚动时长，毫秒 */
    private static final long SCROLL_DURATION = 1000;

    /**
     * 毫秒时间转为 "yyyy-MM-dd HH:mm"
     */
    public static String getLastTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    /**
     * 小数从 from 滚动到 to，显示五位小数，如 "1,234.56789"
     */
    public static void scroolText(final double from, final double to, final TextView textView) {
        // Uses grouping commas and exactly five decimals, so 0.5 shows as 0.50000 and 1234.5 as
        // 1,234.50000.
        final DecimalFormat format = new DecimalFormat("#,##0.00000");
        // The animator runs a fraction from 0 to 1 instead of the values themselves. Each double
        // is then computed from that fraction at full precision.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // The last frame writes to exactly, so float steps cannot leave the text slightly off.
            // Midway, from 1 to 3 at fraction 0.5, it shows 2.00000.
            double value = fraction == 1f ? to : from + (to - from) * fraction;
            textView.setText(format.format(value));
        });
        animator.start();
    }

    /**
     * 整数从 from 滚动到 to
     */
    public static void scroolIntText(int from, int to, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(SCROLL_DURATION);
        // ofInt yields Integer values, which are shown plainly, without grouping.
        animator.addUpdateListener(animation -> textView.setText("" + animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * 复制文字到剪贴板
     */
    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text is what gets pasted.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
