/*
 * Exercises the profile page opened from the centre's avatar: the fields it shows, saving each
 * edit through its dialog, binding WeChat through the authlogin broadcast, and picking an avatar
 * that must survive a restart and cleared preferences. Edits are checked on screen and again
 * through reloaded(), which clears CacheData.person and resumes the main screen so the member is
 * fetched anew. Native graphics mode gives decoded pictures real pixels for colour() to sample.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.centre;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.open;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.tap;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.text;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ImagePickActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberInfo;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest {

    /** The profile page, opened from the centre's avatar, once its address (if any) has arrived. */
    private static PersonalDetailActivity profile(MainActivity main, String address) {
        // Uses PersonalCenterTest.open, so the tap's intent must target PersonalDetailActivity
        // before the page is built.
        PersonalDetailActivity page = open(main, R.id.avatar, PersonalDetailActivity.class).get();
        assertEquals("个人资料", text(page, R.id.titletextview));
        // A null address skips the wait altogether.
        assertTrue(address == null || Screens.waitFor(10000, () -> text(page, R.id.tv_address).equals(address)));
        return page;
    }

    /** Taps the profile row and types into the dialog it opens; OK is tapped by the caller. */
    private static Dialog edit(PersonalDetailActivity page, int row, String input) {
        tap(page.findViewById(row));
        // The edit dialog is taken as the latest dialog shown, so nothing else may open a dialog
        // between the tap and this lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(input);
        return dialog;
    }

    /** The member info the app loads when it comes back to the main screen. */
    private static MemberInfo reloaded(ActivityController<MainActivity> main) {
        CacheData.person = null;
        // Pausing and resuming the main screen is what makes it load the member again; the wait
        // fails after 10000 ms if no load happens.
        main.pause().resume();
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null));
        return CacheData.person.getInfo();
    }

    @Test
    public void profileShowsTheMemberAndSavesEachEdit() {
        ActivityController<MainActivity> main = centre(10004);
        PersonalDetailActivity page = profile(main.get(), "江苏省扬州市广陵区东关街12号");
        // The eight fields are joined with newlines and compared in one go, so a failure prints
        // them all together.
        assertEquals("紫鹃\n青衣\n1998-11-02\n扬州\nV1\n13800000004\n未授权\n未授权\n", String.join("\n",
                text(page, R.id.tv_name), text(page, R.id.tv_invite), text(page, R.id.tv_birthday),
                text(page, R.id.tv_city), text(page, R.id.tv_level), text(page, R.id.tv_number),
                text(page, R.id.tv_wechat), text(page, R.id.tv_taobao)) + "\n");

        // A single space is refused like an empty field. A prompt toast shows and the same dialog
        // stays for a second try.
        Dialog dialog = edit(page, R.id.rl_name, " ");
        tap(dialog.findViewById(R.id.bu_ok));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("紫鹃儿");
        tap(dialog.findViewById(R.id.bu_ok));
        assertTrue(toast("修改成功"));
        assertEquals("紫鹃儿", text(page, R.id.tv_name));
        // A saved edit closes its dialog.
        assertFalse(dialog.isShowing());

        tap(page.findViewById(R.id.rl_birthday));
        dialog = ShadowDialog.getLatestDialog();
        // A leap day checks that the picked millis come out as yyyy-MM-dd. Noon keeps a time-zone
        // shift from moving the date to a neighbouring day.
        Calendar day = Calendar.getInstance();
        day.set(2000, Calendar.FEBRUARY, 29, 12, 0);
        ((CalendarView) dialog.findViewById(R.id.cv_data)).setDate(day.getTimeInMillis());
        tap(dialog.findViewById(R.id.bu_ok));
        assertTrue(Screens.waitFor(10000, () -> text(page, R.id.tv_birthday).equals("2000-02-29")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The city is kept on the cached profile only: no request, and the dialog stays open.
        dialog = edit(page, R.id.rl_city, "无锡");
        tap(dialog.findViewById(R.id.bu_ok));
        assertEquals("无锡", CacheData.person.getInfo().getCity());
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.bu_no));
        // Either dialog shown again works as at first.
        dialog.show();
        Screens.waitFor(100, () -> false);
        // The title still reads 所在地, so showing the dialog again kept its setup.
        assertEquals("所在地", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        tap(dialog.findViewById(R.id.bu_no));
        assertFalse(dialog.isShowing());
        tap(page.findViewById(R.id.rl_birthday));
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.bu_no));
        dialog.show();
        Screens.waitFor(100, () -> false);
        tap(dialog.findViewById(R.id.bu_no));
        assertFalse(dialog.isShowing());

        // The address is saved through a request, so the new text is awaited before the toast is
        // checked.
        dialog = edit(page, R.id.rl_address, "江苏省扬州市瘦西湖路1号");
        tap(dialog.findViewById(R.id.bu_ok));
        assertTrue(Screens.waitFor(10000, () -> text(page, R.id.tv_address).equals("江苏省扬州市瘦西湖路1号")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.rl_taobao));
        // The taobao row binds nothing; it only shows a toast.
        assertEquals("请联系客服", ShadowToast.getTextOfLatestToast());

        // The page is finished first so the main screen is the one that comes back.
        page.finish();
        MemberInfo saved = reloaded(main);
        // The city reads back as 扬州, not the 无锡 set above, because that edit was only kept on the
        // cached profile.
        assertEquals("紫鹃儿 2000-02-29 扬州", saved.getNickname() + " " + saved.getBirth() + " " + saved.getCity());
        // Reopening the profile shows the saved address from the fresh load.
        profile(main.get(), "江苏省扬州市瘦西湖路1号");
    }

    @Test
    public void wechatRowBindsTheCodeTheAuthBroadcastBrings() {
        ActivityController<MainActivity> main = centre(10005);
        ActivityController<PersonalDetailActivity> controller = open(main.get(), R.id.avatar, PersonalDetailActivity.class);
        // Brought back from the background, the page still listens once.
        controller.pause().stop().restart().resume();
        PersonalDetailActivity page = controller.get();
        // Exactly one receiver for authlogin proves the restart did not register a second one,
        // which would handle the broadcast twice.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("authlogin")).count());
        assertEquals("未授权", text(page, R.id.tv_wechat));
        // The SDK's SendAuth.Req finds no WeChat app here; WeChat would answer through WXEntryActivity.
        tap(page.findViewById(R.id.rl_wechat));
        // The code is set before the broadcast is sent, so it is in place when the page reacts.
        CacheData.weixinCode = "wx-account-bind-10005";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("authlogin"));
        assertTrue(toast("授权成功"));
        assertEquals("已授权", text(page, R.id.tv_wechat));
        // The code is static, so it is cleared to keep it out of later tests.
        CacheData.weixinCode = null;
        page.finish();
        // The bound account is read back from a fresh member load.
        assertEquals("wx-account-bind-10005", reloaded(main).getAccountWechat());
    }

    /** The colour at the middle of the picture the view shows, 0 when it shows none. */
    private static int colour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Anything but a BitmapDrawable, including no drawable, gives 0, which none of the fully
        // opaque colours expected here can equal.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean shows(ImageView view, int colour) {
        return Screens.waitFor(10000, () -> colour(view) == colour);
    }

    @Test
    public void pickedAvatarShowsInProfileAndCentreAndAfterAFreshInstall() {
        // The expected centre pixel once grid item 2 is picked.
        int hongxiu03 = 0xffb27211;
        ActivityController<MainActivity> main = centre(10004);
        // Before the pick the centre shows a different colour, so the later checks cannot pass on
        // the old picture.
        assertTrue(shows(main.get().findViewById(R.id.avatar), 0xff92d84b));
        ActivityController<PersonalDetailActivity> page = open(main.get(), R.id.avatar, PersonalDetailActivity.class);
        ActivityController<ImagePickActivity> pick = open(page.get(), R.id.imageview_avatar, ImagePickActivity.class);
        GridView grid = pick.get().findViewById(R.id.gridview);
        assertTrue(Screens.waitFor(10000, () -> grid.getChildCount() > 2));
        // performItemClick on child 2 calls the grid's item listener as a real tap would.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        assertTrue(toast("头像修改成功"));
        // A successful pick finishes the pick screen on its own.
        assertTrue(pick.get().isFinishing());

        // Coming back to the profile page must show the new avatar without reopening it.
        page.pause().stop().restart().resume();
        assertTrue(shows(page.get().findViewById(R.id.imageview_avatar), hongxiu03));
        // Both screens are destroyed so the checks after the reset start from new activities.
        page.pause().stop().destroy();
        main.pause().stop().restart().resume();
        assertTrue(shows(main.get().findViewById(R.id.avatar), hongxiu03));
        main.pause().stop().destroy();

        // A fresh install: nothing kept on the device, the member logs in again.
        RuntimeEnvironment.getApplication().getSharedPreferences("hongxiuzhao", Context.MODE_PRIVATE).edit().clear().commit();
        main = centre(10004);
        assertEquals("avatar://2", CacheData.person.getInfo().getAvatar());
        assertTrue(shows(main.get().findViewById(R.id.avatar), hongxiu03));
        page = open(main.get(), R.id.avatar, PersonalDetailActivity.class);
        assertTrue(shows(page.get().findViewById(R.id.imageview_avatar), hongxiu03));
    }
}
