/*
 * Holds the server endpoint URLs and external page addresses the app requests, as public static
 * strings. Most endpoints are BASEURL or BASETUWOURL plus a method name, computed once when the
 * class loads. Only the two base URLs are final; the rest can be reassigned at runtime, and a
 * reassignment is seen by every later reader.
 */
package com.ixnelix.hongxiuzhao.utils;

public class NetUtils {
    /**
     * As a final compile-time constant this value is inlined into other classes that use it, so
     * changing it means recompiling them; the leading space is kept in every string built from it.
     */
    public static final String BASEURL = " https://app-api.example:4431/api/";
    /**
     * Concatenated once at class load, so changing BASEURL later would not update these.
     */
    public static String EASY_VERIFY_CODE = BASEURL + "easyVerifyCode";
    public static String GET_TAOBAO_SIGN = BASEURL + "getSign";
    public static String GET_TAOBAO_WORD = BASEURL + "getTPWD";
    public static String GET_TAOBAO_COUPON = BASEURL + "getCoupon";
    public static String BIND_TAOBAO_ID = BASEURL + "savePublisher";

    /**
     * Home page data: banners, menus, recommendations and announcements.
     */
    public static String GET_BANNERS = BASEURL + "getBanner";
    public static String GET_MAIN_MENUS = BASEURL + "getMenus";
    public static String GET_MAIN_RECOMMEND = BASEURL + "getRecommend";
    public static String GET_MAIN_ANNOUNCE = BASEURL + "getAnnounce";


    /**
     * Welfare section endpoints; saving a comment also lives here.
     */
    public static String GET_WALFARE_CAT = BASEURL + "getWelfareCategory";
    public static String GET_WALFARE_LIST = BASEURL + "getWelfareList";
    public static String GET_WALFARE_DETAIL = BASEURL + "getWelfareDetail";
    public static String GET_WELFARE_COMMENT = BASEURL + "saveComment";
    public static String GetFriendCircle = BASEURL + "getFriendCircle";
    public static String GET_VERSION_CODE = BASEURL + "getVersion";
    public static String GET_MENU_TYPES = BASEURL + "getMenusType";
    public static String GET_FIND_RECOMEND = BASEURL + "findRecommend";
    public static String GET_HOT_KEYWORD = BASEURL + "getHotKeyword";


    /**
     * 登录
     **/
    public static String Login_Message = BASEURL + "getVerifyCode"; // 获取验证码
    public static String Login_Register = BASEURL + "signUp";  // 注册
    public static String Login_Online = BASEURL + "login";  //验证码登录
    public static String Login_UserInfo = BASEURL + "getMemberInfo"; //获取用户信息
    public static String Login_Session = BASEURL + "getSessionKey"; //sessionKey
    public static String Login_Off = BASEURL + "logoff"; //注销
    public static String EASY_INVIRE_CODE = BASEURL + "getInviteCode"; //邀请码一键复制
    public static String CHANGE_NAME = BASEURL + "updateNickname"; //修改用户昵称
    public static String CHANGE_BIRTHDAY = BASEURL + "updateBirth"; //修改用户生日
    public static String GET_Money = BASEURL + "withdraw"; //发起提现
    public static String MY_Money = BASEURL + "getWallet"; //我的钱包
    public static String CHANGE_PIC = BASEURL + "updateAvatar"; //修改用户头像
    public static String MEMBER_RECHARGE = BASEURL + "buyMemberBenefits"; //vip下单
    public static String MEMBER_BENFIT = BASEURL + "getMemberBenefits"; //vip权益
    public static String GET_NOTICE = BASEURL + "getNotice"; //通知列表
    public static String GET_READ_NOTICE = BASEURL + "readNotice"; //读取通知
    public static String MY_TEAM = BASEURL + "getTeam"; //我的团队
    public static String CALL_US = BASEURL + "logContact"; //联系我们
    public static String EARNING_Detial = BASEURL + "getDetails"; //收益明细
    public static String CHANGE_ADDRESS = BASEURL + "saveAddress"; //修改地址
    public static String GET_ADDRESS = BASEURL + "getAddressList"; //获取地址
    public static String ALL_ORDER = BASEURL + "getTBKOrder"; //获取所有订单
    public static String AUTH_WECHAT = BASEURL + "bindWechat"; //关联微信

    /**
     * These two repeat the host and prefix literally instead of using BASETUWOURL, so changing
     * BASETUWOURL does not move them.
     */
    public static String MAIN_IS_SIGNIN = "https://tuwo-api.example:4432/tuwo/isSignInToday";
    public static String MAIN_SIGNIN = "https://tuwo-api.example:4432/tuwo/signIn";
    public static final String BASETUWOURL = "https://tuwo-api.example:4432/tuwo/";
    /**
     * A separate web host over plain http, used as a page address rather than an API method.
     */
    public static String ActivitiesBooking = "http://web.example/appweb/yushouhuodong/";

    /**
     * The rabbit and radish group is all built on BASETUWOURL, so its base moves together.
     */
    public static String RABBIT_FOOD = BASETUWOURL + "feedRabbit";//喂兔子
    public static String RABBIT_FOODLAST = BASETUWOURL + "getLastFeedTime";//获取最近喂兔子时间
    public static String RABBIT_PROGRESS = BASETUWOURL + "getFeedProgress";//进度
    public static String RABBIT_Record = BASETUWOURL + "getFeedRabbitRecord";//喂兔子记录
    public static String RABBIT_NUMBER = BASETUWOURL + "getRabbitCount";//兔子数量
    public static String RABBIT_PRICE = BASETUWOURL + "getRabbitPrice";//兔子实时价格
    public static String RABBIT_GETCONFIG = BASETUWOURL + "getConfig";//网页说明的配置文件
    public static String RABBIT_GETMONEY = BASETUWOURL + "putCommissionIntoPool";//领取点佣金
    public static String RABBIT_ADD_RADISH = BASETUWOURL + "increaseRadish";//增加萝卜
    public static String RABBIT_RADISH = BASETUWOURL + "getRabbitInstructions";//得萝卜说明文档
    public static String RABBIT_RADISH_C = BASETUWOURL + "getRadishInstructions";//萝卜说明文档
    public static String RABBIT_MALL = BASETUWOURL + "getGoods";//兔子交换商品
    public static String RABBIT_MALL_ACTIVITY = BASETUWOURL + "getMallActivity";//兔子商城活动
    public static String RABBIT_TO_GOOD = BASETUWOURL + "buyGoods";//兔子购买商品
    public static String RADISH_NUMBER = BASETUWOURL + "getRadishCount";//萝卜数量
    public static String RADISH_RECODER = BASETUWOURL + "getRadishRecord";//萝卜记录
    public static String RADISH_TO_RABBIT = BASETUWOURL + "exchangeRabbitByRadish";//萝卜兑换兔子



    /**
     * Static help pages on the web host: a beginner guide and common questions.
     */
    public static String guide = "http://web.example/app/xinshoujiaocheng.html";
    public static String question = "http://web.example/app/changjianwenti.html";
    //goods
    public static String tmall = "https://chaoshi.m.tmall.com/";
    public static String feizhu = "https://m.fliggy.com/";
    public static String qinbaobei = "https://market.m.taobao.com/app/tb-windmill-app/mengwa/index";
    /**
     * Ends with "?" so query parameters are appended by the caller.
     */
    public static String juhuasuan = "https://jupage.taobao.com/wow/ju/act/lfyx?";
    /**
     * Ends with "id=" so callers append an item id, e.g. goodsDetail + "123".
     */
    public static String goodsDetail = "https://mdetail.tmall.com/templates/pages/desc?id=";
}
