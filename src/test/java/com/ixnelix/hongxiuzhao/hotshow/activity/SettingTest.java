/*
 * Tests of SettingActivity as seeded member 10101. The before-method opens MainActivity and taps
 * its settings row, keeping both activities in fields. The tests cover cache clearing, the update
 * check and logout.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Kept so that logout can check the main screen finishes.
     */
    private MainActivity main;
    private SettingActivity setting;

    @Before
    public void openSettings() {
        MeTab.logIn(10101);
        main = MeTab.open().get();
        setting = MeTab.tap(main, MeTab.centre(main).findViewById(R.id.settings_layout), SettingActivity.class).get();
    }

    /**
     * Reads the text of a dialog's view by id. A view that is not a TextView throws
     * ClassCastException.
     */
    private static String shownIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void clearCacheAndVersion() throws Exception {
        assertEquals("1.0.1", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        MeTab.click(setting.findViewById(R.id.ll_clean));
        // With the external cache empty, the tap only shows a toast and opens no dialog.
        assertEquals("无需清理缓存", ShadowToast.getTextOfLatestToast());

        // A 3 × 1024 byte file in a nested cache folder: the dialog must show the size it adds up,
        // 3.00KB.
        File cached = new File(setting.getExternalCacheDir(), "pictures/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        MeTab.click(setting.findViewById(R.id.ll_clean));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要将 3.00KB 缓存清除吗？", shownIn(dialog, R.id.content_textview));
        // Confirming deletes the file inside the nested folder and shows the success toast.
        MeTab.click(dialog.findViewById(R.id.bu_ok));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void checkForUpdateOffersTheNewerVersionElseSaysUpToDate() {
        MeTab.click(setting.findViewById(R.id.jiancha_gengxin));
        // The check is a network request, so the dialog appears only after its reply.
        assertTrue(Screens.waitFor(10000, () -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shownIn(dialog, R.id.popup_title));
        MeTab.click(dialog.findViewById(R.id.popup_button));
        Intent page = Screens.nextStarted(setting);
        assertEquals(GeneralDetailActivity.FRAGMENT_H5_PAGE, page.getIntExtra(GeneralDetailActivity.ARG_FRAGMENT, 0));
        assertEquals("http://web.example/app/download.html", page.getStringExtra("url"));

        // With the installed version code raised to 102, the same check ends in the up-to-date
        // toast instead of the dialog.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 102;
        MeTab.click(setting.findViewById(R.id.jiancha_gengxin));
        assertTrue(Screens.waitFor(10000, () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void logoutReturnsToTheMainScreenAsAGuest() {
        MeTab.click(setting.findViewById(R.id.exit_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", shownIn(dialog, R.id.content_textview));
        MeTab.click(dialog.findViewById(R.id.bu_ok));
        // Logout clears the key in memory, and the stored value reads back as empty.
        assertNull(CacheData.SessionKey);
        assertEquals("", PreferencesUtils.getString(setting, "SessionKey"));
        // The old main screen finishes and settings starts a new MainActivity.
        assertTrue(main.isFinishing());
        Intent next = Screens.nextStarted(setting);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A main screen built from that intent has no session, so the message icon brings up the
        // login prompt.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        guest.findViewById(R.id.message_icon).performClick();
        assertEquals("您还没有登录，请先登录", shownIn(ShadowDialog.getLatestDialog(), R.id.popup_message));
    }
}
