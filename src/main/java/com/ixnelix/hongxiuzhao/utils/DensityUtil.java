/*
 * Converts dp to pixels through TypedValue, which multiplies by the density. The int cast then
 * truncates, so unlike BitMapUtil.dip2px it does not round.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕密度换算
 */
public class DensityUtil {
    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
