/*
 * Shared app-wide constants: fixed keys, codes and URLs, plus a few mutable static values that
 * other code reads and writes.
 */
package com.ixnelix.hongxiuzhao.misc;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final int NUMBER=10;
    public static final String USERPIC="";
    //微信appid
    public static final String WeChatAPPID="YOUR_WECHAT_APP_ID";
    public static final String PERSIONINFO="persioninfo";
    /**
     * Not final and given no initializer, so both are 0 until some code assigns them.
     */
    public static int screenWidth,screenHeight;
    //阿里百川的appkey
    public static final String ALI_APPKEY="YOUR_ALI_APPKEY";
    //阿里百川的授权url
    public static final String ALI_AUTHORIZE="https://oauth.taobao.com/authorize";
    public static final String ALI_AUTHORIZE_SANDBOX="https://oauth.tbsandbox.com/authorize";
    //阿里百川 认证的access_token
    public static final String TAOBAO_ACESSTOKEN="access_token";
    //登录返回的sessionkey返回的key
    public static final String SESSION_KEY="SessionKey";
    public static final String SHARE_WEIXIN="group";
    public static final String SHARE_WEIBO="weibo";
    public static final String SHARE_FRIEND="friend";
    public static final String IS_FRIST="is_frist";
    public static final String JUMP_FRAGMENT="jump_fragment";

    /**
     * Computed once when the class loads, as the external storage root plus a separator and
     * "hongxiuzhao", for example "/storage/emulated/0/hongxiuzhao"; it is not final and can be
     * reassigned.
     */
    public static String IMAGEPATH= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"hongxiuzhao";
    /**
     * 8 * 1024 = 8192 bytes.
     */
    public static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * These three are distinct codes 1, 2 and 3, so they can be compared or used in a switch.
     */
    public static final int PERSION_NAME=1;
    public static final int PERSION_CITY=2;
    public static final int PERSION_ADDRESS=3;

}
