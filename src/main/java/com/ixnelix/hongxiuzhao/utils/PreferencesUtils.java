/*
 * Reads and writes single values in one private SharedPreferences file. Each put commits through
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，所有键存在同一个文件里
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "hongxiuzhao";

    /**
     * Looked up on every call. The platform caches the instance per file name, so all methods work
     * on the same in-memory copy.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 不存在时返回 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write, but a read right after it already sees the new
        // value from memory.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 不存在时返回 -1
     */
    public static int getInt(Context context, String key) {
        // Because -1 means absent, a stored -1 cannot be told apart from a missing key. Reading a
        // key that was stored with another type throws ClassCastException.
        return getPreferences(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
