/*
 * Asks the package manager for the named package and returns false only when that lookup throws
 * NameNotFoundException.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了某个应用
 */
public class CheckApkExist {
    public static boolean check(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
