/*
 * Keeps a static list of activities so that one call can close them all: callers add an activity
 * when it starts and remove it when it ends, and finishAllActivity finishes every listed activity
 * not already finishing, then empties the list.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，退出登录时全部关闭
 */
public class ActivityStackControlUtil {
    private static final List<Activity> activityList = new ArrayList<>();

    public static void add(Activity activity) {
        activityList.add(activity);
    }

    public static void remove(Activity activity) {
        activityList.remove(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
