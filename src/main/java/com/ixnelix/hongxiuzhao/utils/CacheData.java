/*
 * Holds process-wide state in public static fields that any screen reads and writes directly, with
 * no locking and no saving to disk, so every value lasts only as long as the process.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.text.TextUtils;

import com.ixnelix.hongxiuzhao.hotshow.model.GoodsTypeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.HotKeywordBean;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Person;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareCatBean;

/**
 * 内存缓存：会话、设备号和各页面共用的数据
 */
public class CacheData {
    /** 登录会话，未登录时为 null，会话失效(-5009)或退出后为 "" */
    public static String SessionKey;
    /** 设备号，SplashActivity 启动时写入 */
    public static String imei;
    /** 当前会员信息 */
    public static Person person;
    /** 微信授权返回的 code */
    public static String weixinCode;
    /** 淘宝授权 token */
    public static String taobaoAccessToken;
    /** 兔子数量刷新间隔，单位秒 */
    public static int refreshTime = 10;
    /** 热搜关键字 */
    public static HotKeywordBean hotKeywordBean;
    /** 商品分类 */
    public static GoodsTypeBean recommendType;
    /** 福利分类 */
    public static WalfareCatBean walfareCatBean;
    /** 消息列表 */
    public static MessageBean messageBean;
    /** 是否有网络 */
    public static boolean hasNet;

    /**
     * 有非空的 SessionKey 即视为已登录
     */
    public static boolean isLogin() {
        // TextUtils.isEmpty counts both null and the empty key set after a lost session or a
        // logout as logged out.
        return !TextUtils.isEmpty(SessionKey);
    }
}
