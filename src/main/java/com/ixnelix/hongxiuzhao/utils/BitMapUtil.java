/*
 * Converts dp to pixels using the screen density.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class BitMapUtil {
    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // then 5.0, then 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
