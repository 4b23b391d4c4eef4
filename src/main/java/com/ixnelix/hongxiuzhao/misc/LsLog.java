/*
 * Static wrappers over android.util.Log that write only while a debug flag is set.
 */
package com.ixnelix.hongxiuzhao.misc;

import android.util.Log;

public class LsLog {
    /**
     * Defaults to false, so every method below writes nothing until it is set to true.
     */
    private static boolean isDebug;

    public static void v(String tag,String msg){
        if(isDebug)Log.v(tag,msg);
    }

    public static void d(String tag,String msg){
        if(isDebug)Log.d(tag,msg);
    }
    public static void i(String tag,String msg){
        if(isDebug)Log.i(tag,msg);
    }

    public static void w(String tag,String msg){
        if(isDebug) Log.w(tag,msg);
    }

    public static void e(String tag, String msg) {
        if(isDebug)Log.e(tag, msg);
    }
}
