/*
 * Drives the login flows end to end on Robolectric: the logged-out gate on the main screen, phone
 * and SMS-code login, the invite-code step for new members, WeChat login with phone binding, and
 * the ending of an unknown session. Each test starts from a logged-out MainActivity built in the
 * @Before method. The static CacheData fields are the shared state the screens read and write, so
 * tests reset them and then assert on them. Helpers chain in a fixed order: openLogin, then
 * openPhonePage, then requestCode, then logIn, then loaded, because each step's screen is built
 * from the Intent the previous screen started.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberInfo;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.wxapi.WXEntryActivity;
import com.ixnelix.stubs.server.Server;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<MainActivity> main;

    @Before
    public void loggedOutOnTheMainScreen() {
        // CacheData is static and outlives a test, so the session, member and WeChat code are
        // cleared before MainActivity is created and reads them.
        CacheData.SessionKey = null;
        CacheData.person = null;
        CacheData.weixinCode = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeMainScreen() {
        // Runs the rest of the lifecycle so the main screen from one test is not left resumed when
        // the next test starts.
        main.pause().stop().destroy();
    }

    /** The GeneralDetailActivity the given one started, built and shown. */
    private static ActivityController<GeneralDetailActivity> next(Activity from) {
        Intent intent = Screens.nextStarted(from);
        // Checks the started Intent's target before building it, so a wrong screen fails here
        // rather than as a missing view later.
        assertEquals(GeneralDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GeneralDetailActivity.class, intent).setup();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.general_title_text)).getText().toString();
    }

    /** Logged out, the home tab's message icon asks for a login; 去登录 opens the login page. */
    private ActivityController<GeneralDetailActivity> openLogin() {
        // With no session the icon shows the login dialog instead of the messages; popup_button
        // must close the dialog and start the login page.
        main.get().findViewById(R.id.message_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.popup_button).performClick();
        assertFalse(dialog.isShowing());
        return next(main.get());
    }

    /** 手机号登录 on the login page, which stops while the phone page shows. */
    private static GeneralDetailActivity openPhonePage(ActivityController<GeneralDetailActivity> login) {
        login.get().findViewById(R.id.login_button).performClick();
        // Pausing and stopping the login page matches Android's lifecycle when the phone page
        // covers it, which later restart() calls need.
        login.pause().stop();
        GeneralDetailActivity page = next(login.get()).get();
        assertEquals("手机快捷登录", title(page));
        return page;
    }

    /** A tap on a ButterKnife-bound button, whose debounce lets the next tap through once the looper runs. */
    private static void tap(View button) {
        button.performClick();
        // Without idling the main looper, the debounce would swallow a second tap made later in
        // the same test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone and taps 获取验证码 until the countdown locks the button. */
    private static void requestCode(Activity page, String phone) {
        ((EditText) page.findViewById(R.id.et_phonenumber)).setText(phone);
        View get = page.findViewById(R.id.get_verify_code);
        tap(get);
        // The button turning disabled is the sign that the send-code request has returned and the
        // countdown has begun.
        assertTrue(Screens.waitFor(10000, () -> !get.isEnabled()));
        // The phone field is locked together with the button, so the number cannot change while a
        // code is pending.
        assertFalse(page.findViewById(R.id.et_phonenumber).isEnabled());
    }

    /** Types the SMS code and taps 登录. */
    private static void logIn(Activity page, String code) {
        ((EditText) page.findViewById(R.id.verify_code)).setText(code);
        tap(page.findViewById(R.id.bu_login));
    }

    /** Waits for the main screen's member info to be the member with this phone. */
    private static MemberInfo loaded(String phone) {
        // Requiring the phone to match, not just a non-null member, ties the wait to this login
        // rather than to any member already cached.
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null
                && phone.equals(CacheData.person.getInfo().getPhone())));
        return CacheData.person.getInfo();
    }

    /**
     * Returns the result instead of asserting, so callers can wrap it in assertTrue.
     */
    private static boolean toast(String text) {
        return Screens.waitFor(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginGateOpensTheLoginPageWhichOnlyItsCloseIconCloses() {
        GeneralDetailActivity login = openLogin().get();
        // The login page hosts FragmentUserLogin in its container; the left title icon is hidden,
        // back is ignored, and only the right icon finishes the page.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentUserLogin);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.general_title_left).getVisibility());
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.findViewById(R.id.general_title_right).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginOfAKnownMemberKeepsTheSessionAndLoadsTheMember() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Captures everything written to the LINGSHI logger in memory, so the check after login
        // can search it for the code and session key.
        Logger.getLogger("LINGSHI").addHandler(handler);
        ActivityController<GeneralDetailActivity> login = openLogin();
        GeneralDetailActivity page = openPhonePage(login);
        requestCode(page, "13800010006");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) page.findViewById(R.id.get_verify_code)).getText().toString().matches("\\d+秒后重新获取"));

        String code = Server.smsCode("13800010006");
        logIn(page, code);
        // For a known member, the phone page finishing is the sign that login succeeded with no
        // invite step.
        assertTrue(Screens.waitFor(10000, page::isFinishing));
        assertTrue(CacheData.isLogin());
        // A normal build writes neither the code nor the session key to the log.
        handler.flush();
        Logger.getLogger("LINGSHI").removeHandler(handler);
        assertFalse(log.toString().contains(code) || log.toString().contains(CacheData.SessionKey));
        // The session key is also saved in preferences under SessionKey, so it matches what
        // CacheData holds.
        assertEquals(CacheData.SessionKey, PreferencesUtils.getString(page, "SessionKey"));
        // MainActivity loads the member on the login event.
        assertEquals(10006, loaded("13800010006").getMemberID());
        // Back on the login page, logged in: it closes at once.
        login.restart();
        assertTrue(login.get().isFinishing());
    }

    /** A new phone's login up to the invite-code step. */
    private GeneralDetailActivity inviteStep(String phone) {
        // A phone with no member behind it passes the SMS step and then finishes into the
        // invite-code page instead of completing the login.
        GeneralDetailActivity page = openPhonePage(openLogin());
        requestCode(page, phone);
        logIn(page, Server.smsCode(phone));
        assertTrue(Screens.waitFor(10000, page::isFinishing));
        GeneralDetailActivity invite = next(page).get();
        assertEquals("邀请码", title(invite));
        return invite;
    }

    @Test
    public void newMembersNameTheirInviterOrSkip() {
        GeneralDetailActivity invite = inviteStep("13900000601");
        EditText edit = invite.findViewById(R.id.invite_code_edit);
        // The code 99999 is rejected with a toast and the login stays incomplete, so the member is
        // only created once a valid code or skip is chosen.
        edit.setText("99999");
        invite.findViewById(R.id.confirm).performClick();
        assertTrue(toast("邀请码不存在"));
        assertFalse(CacheData.isLogin());
        // Naming member 10001 links the new member to it: refUID becomes 10001 and the inviter's
        // nickname is copied in.
        edit.setText("10001");
        invite.findViewById(R.id.confirm).performClick();
        assertEquals(10001, loaded("13900000601").getRefUID());
        assertEquals("红袖", CacheData.person.getInfo().getRefNickname());
        assertTrue(invite.isFinishing());

        // Clears the first new member's session and cached info, so the second phone starts logged
        // out and loaded() waits for its own member.
        CacheData.SessionKey = "";
        CacheData.person = null;
        GeneralDetailActivity skipped = inviteStep("13900000602");
        skipped.findViewById(R.id.skip).performClick();
        // Skipping records no inviter, which shows as refUID 0.
        assertEquals(0, loaded("13900000602").getRefUID());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void theInviteCodePageStartsWithoutArgumentsAndARestoredScreenKeepsANewerSession() {
        Bundle extras = new Bundle();
        // Built with only the fragment selector in the extras; the fragment is then shown with a
        // null argument and must still offer skip.
        extras.putInt(GeneralDetailActivity.ARG_FRAGMENT, GeneralDetailActivity.FRAGMENT_USER_INVITE_CODE);
        GeneralDetailActivity page = Robolectric.buildActivity(GeneralDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralDetailActivity.class).putExtras(extras)).setup().get();
        page.tranToFragment(FragmentUserInviteCode.newInstance(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.skip).isShown());

        // Saved logged out, then restored after a login elsewhere: the new key stays.
        Bundle saved = new Bundle();
        // State is saved while logged out; Screens.logIn then sets a newer key, and restoring a
        // MainActivity from the saved bundle must not replace that key.
        main.saveInstanceState(saved);
        Screens.logIn(10001);
        String key = CacheData.SessionKey;
        Robolectric.buildActivity(MainActivity.class).setup(saved);
        assertEquals(key, CacheData.SessionKey);
    }

    @Test
    public void phonePageTurnsAwayHarmlessMistakes() {
        ActivityController<GeneralDetailActivity> login = openLogin();
        GeneralDetailActivity page = openPhonePage(login);
        EditText phone = page.findViewById(R.id.et_phonenumber);
        // A seven-digit number is refused before any request, so the button stays enabled with no
        // countdown.
        phone.setText("1380000");
        tap(page.findViewById(R.id.get_verify_code));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.get_verify_code).isEnabled());
        // With an empty phone, login asks for the phone first; with a phone but a code of only a
        // space, it asks for the code, so blank input counts as missing.
        phone.setText("");
        logIn(page, "123456");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000603");
        logIn(page, " ");
        assertEquals("请输入您的验证码", ShadowToast.getTextOfLatestToast());

        requestCode(page, "13900000603");
        // Picks a code that always differs from the real one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        logIn(page, Server.smsCode("13900000603").equals("000000") ? "111111" : "000000");
        assertTrue(toast("验证码错误"));
        assertFalse(page.isFinishing());
        // A wrong code leaves the phone page open and no session is set.
        assertFalse(CacheData.isLogin());

        // Reopened inside the 60 s window: the stand-in answers -3 and the countdown runs again.
        page.finish();
        // The login page was stopped by openPhonePage, so it is restarted and resumed before the
        // phone page can be opened again from it.
        login.restart().resume();
        GeneralDetailActivity again = openPhonePage(login);
        requestCode(again, "13900000603");
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Moves the looper clock on 60 seconds so the countdown runs out; the button, the phone
        // field and the button text all return to their idle state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(again.findViewById(R.id.get_verify_code).isEnabled());
        assertTrue(again.findViewById(R.id.et_phonenumber).isEnabled());
        assertEquals("获取验证码", ((TextView) again.findViewById(R.id.get_verify_code)).getText().toString());
    }

    /** Opens WXEntryActivity as WeChat does after a granted login: the SDK's Resp bundle and message header. */
    private static WXEntryActivity answerFromWechat(String code) {
        // A granted login: ERR_OK with the code, and the state string carried as given; toBundle
        // writes these fields into the extras WXEntryActivity reads.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wx_login_duzun";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The message content carries the app id from Constant, and the same content feeds the
        // checksum extra.
        String content = "weixin://sendresp?appid=" + Constant.WeChatAPPID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // Building the activity runs its onCreate, which handles the Intent at once, so the
        // callback's effects can be checked as soon as this returns.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenLogsInByItsCode() {
        ActivityController<GeneralDetailActivity> login = openLogin();
        // The WeChat button ends in the install prompt toast here, so the test plays WeChat's
        // reply itself through answerFromWechat.
        login.get().findViewById(R.id.weixinlogin_button).performClick();
        assertTrue(toast("请先安装微信"));
        // The login page is paused while the callback activity is in front, as it would be when
        // WeChat returns to the app.
        login.pause();
        WXEntryActivity callback = answerFromWechat("wx-account-bind-10002");
        // The callback finishes itself, keeps the code in CacheData.weixinCode and broadcasts
        // authlogin for the login page to act on.
        assertTrue(callback.isFinishing());
        assertEquals("wx-account-bind-10002", CacheData.weixinCode);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "authlogin".equals(intent.getAction())));

        // A new WeChat user binds a phone, here a known member's.
        login.resume();
        // On resume the login page uses the code and clears it; for an account with no member it
        // then opens the bind-phone page.
        assertTrue(Screens.waitFor(10000, () -> CacheData.weixinCode == null));
        GeneralDetailActivity bind = next(login.get()).get();
        assertEquals("绑定手机登录", title(bind));
        requestCode(bind, "13800000002");
        logIn(bind, Server.smsCode("13800000002"));
        // After binding, the member loaded for that phone carries the WeChat code as its
        // accountWechat.
        assertEquals("wx-account-bind-10002", loaded("13800000002").getAccountWechat());
        assertTrue(bind.isFinishing());

        // Logged out, the same WeChat account logs in at once; the main screen reloads on return.
        CacheData.SessionKey = "";
        CacheData.person = null;
        ActivityController<GeneralDetailActivity> again = openLogin();
        // Both screens are paused while the callback is in front; resuming the login page lets it
        // use the code, which now maps to a member and logs in without binding.
        main.pause();
        again.pause();
        answerFromWechat("wx-account-bind-10002");
        again.resume();
        assertTrue(toast("登录成功！"));
        assertTrue(again.get().isFinishing() && CacheData.isLogin());
        // Resuming the main screen makes it reload the member, which is the bound member 10002.
        main.resume();
        assertEquals(10002, loaded("13800000002").getMemberID());
    }

    @Test
    public void anUnknownSessionEndsTheLogin() {
        // A session key unknown to the server; pausing and resuming the main screen makes it check
        // the session, which clears the key, drops the member and leaves the app logged out.
        CacheData.SessionKey = "expired-session";
        main.pause().resume();
        assertTrue(Screens.waitFor(10000, () -> "".equals(CacheData.SessionKey)));
        assertFalse(CacheData.isLogin());
        assertNull(CacheData.person);
    }
}
