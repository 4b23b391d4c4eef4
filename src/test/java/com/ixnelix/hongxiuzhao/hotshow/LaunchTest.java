/*
 * Tests of the launch path. SplashActivity asks for storage and phone-state permissions, stores a
 * 15-character device id and the screen size, and then either opens the guide (first launch) or,
 * after a delay, MainActivity. WelcomeGuideActivity records that the first launch is done, and a
 * tap on its last page opens MainActivity. Tests that do not set is_frist follow the first-launch
 * path.
 */
package com.ixnelix.hongxiuzhao.hotshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Replies to the splash's last permission request with one result for every permission. It
     * first asserts that storage and phone state were asked for together. The request's own code
     * and permission array are passed back, so the reply matches what was asked.
     */
    private static void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // One result per requested permission; for two permissions granted this is {GRANTED,
        // GRANTED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void firstLaunchOpensTheGuideOnceStorageIsGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setup already created the id and stored it both in preferences and in CacheData.imei.
        String imei = PreferencesUtils.getString(splash, "imei");
        assertEquals(15, imei.length());
        assertEquals(imei, CacheData.imei);
        assertTrue(Constant.screenWidth > 0 && Constant.screenHeight > 0);
        // Until the prompt is answered, only the permission prompt has started, and nextStarted
        // skips it, so the result is null.
        assertNull(Screens.nextStarted(splash));

        // Granting storage is what moves a first launch on, and the next screen must be the guide.
        answer(splash, PackageManager.PERMISSION_GRANTED);
        Intent next = Screens.nextStarted(splash);
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        // A second launch keeps the same device id.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second splash reuses the stored id instead of making a new one.
        assertEquals(imei, PreferencesUtils.getString(again, "imei"));
    }

    @Test
    public void tappingTheLastGuidePageOpensTheMainScreen() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // The default of true makes a missing key fail too, so the guide must really have written
        // false.
        assertFalse(PreferencesUtils.getBoolean(guide, "is_frist", true));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page without animation. The pause that follows lets the pager attach
        // and lay out its pages.
        pager.setCurrentItem(2, false);
        Screens.waitFor(200, () -> false);
        View last = null;
        // Child order does not follow page index, and the pager keeps neighbouring pages alive, so
        // the last page is found by its guide_3 background rather than by position. If no child
        // matches, last stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (shadowOf(page.getBackground()).getCreatedFromResId() == R.drawable.guide_3) {
                last = page;
            }
        }
        last.performClick();
        Intent next = Screens.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchWaitsThenOpensTheMainScreenWithTheStoredSession() {
        // A false first-launch flag and a stored key pick the later-launch path. Granting storage
        // up front means no prompt needs answering.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_frist", false);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SessionKey", "stored-key");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("stored-key", CacheData.SessionKey);
        // Nothing starts at once. Idling for 3000 ms lets the delayed start run.
        assertNull(Screens.nextStarted(splash));
        Screens.waitFor(3000, () -> false);
        Intent next = Screens.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedStorageShowsTheDenialAndStays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Denial shows the denial toast, starts nothing and leaves the splash open.
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(splash.getString(R.string.write_permission_denial), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(splash));
        assertFalse(splash.isFinishing());
    }
}
