/*
 * init builds and registers the single IWXAPI and keeps the application context. It must run
 * before any other method, because they all call through api. Login and both shares first check
 * that WeChat is installed, then build a request and pass it to api.sendReq.
 */
package com.ixnelix.hongxiuzhao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录和分享。
 * Holds the one IWXAPI registered by the application; WXEntryActivity hands WeChat's replies to
 * it.
 */
public class WeixinUtil {
    private static final String TAG = "WeixinUtil";
    /**
     * Thumbnails are scaled to this width, keeping the picture's proportions.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI api;
    /**
     * The application context, used for the toast shown when WeChat is missing.
     */
    private static Context context;

    /**
     * Called once from the Application's onCreate, before any login or share.
     */
    public static void init(Context context) {
        WeixinUtil.context = context.getApplicationContext();
        // The last argument asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(WeixinUtil.context, Constant.WeChatAPPID, true);
        api.registerApp(Constant.WeChatAPPID);
    }

    /**
     * Package-private, so the API is reachable only inside the wxapi package, where
     * WXEntryActivity uses it to dispatch intents.
     */
    static IWXAPI getApi() {
        return api;
    }

    /**
     * Starts WeChat authorisation; the code comes back through WXEntryActivity into
     * CacheData.weixinCode.
     */
    public static void getToken() {
        if (!isInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_duzun";
        api.sendReq(req);
    }

    /**
     * Shares a picture. scene 0 is a chat, 1 is moments. May run on a worker thread.
     */
    public static void sharePic(Bitmap bitmap, String text, int scene) {
        if (!isInstalled()) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.description = text;
        // The height keeps the aspect ratio: a 600x900 bitmap gives a 150x225 thumbnail, and
        // integer division drops any fraction.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
        msg.setThumbImage(thumb);

        send(msg, "img", scene);
    }

    /**
     * Shares a web page with its title, thumbnail and description. scene 0 is a chat, 1 is
     * moments.
     */
    public static void shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        if (!isInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);

        send(msg, "webpage", scene);
    }

    private static void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type name followed by the current time in milliseconds, giving
        // each request its own id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1 goes to a chat, so 0 and unexpected values both mean a session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The result is only logged. Any later answer from WeChat arrives through
        // WXEntryActivity.onResp.
        boolean sent = api.sendReq(req);
        LsLog.i(TAG, "sendReq " + type + " scene = " + scene + " sent = " + sent);
    }

    /**
     * Without WeChat nothing can be sent; the user is told on the main thread, since shares may
     * come from a worker thread.
     */
    private static boolean isInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showTextToast(context, "请先安装微信"));
        return false;
    }
}
