/*
 * Reads this app's own version code and name from the package manager, and checks mobile-number
 * strings against a fixed pattern. Both version getters share one lookup that logs and returns
 * null on failure. They map that null to 0 or to an empty name.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixnelix.hongxiuzhao.misc.LsLog;

import java.util.regex.Pattern;

/**
 * 应用版本和手机号校验
 */
public class DevicesUtils {
    private static final String TAG = "DevicesUtils";
    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 版本号 versionCode
     */
    public static int packageCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名 versionName
     */
    public static String packageName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static boolean isMobileNO(String mobiles) {
        // matches requires the whole string to fit the pattern, so surrounding spaces or a country
        // prefix make the result false.
        return MOBILE.matcher(mobiles).matches();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LsLog.e(TAG, "package not found: " + e.getMessage());
            return null;
        }
    }
}
