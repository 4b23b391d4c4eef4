/*
 * Checks the 我的 tab of the main screen: the member figures it shows, copying the invite code,
 * where each row's tap leads, and the team list's paging and level filters. The static helpers are
 * also imported by PersonalInfoTest. centre() logs in and shows the tab, open() taps a view and
 * builds the activity that tap started, and tap() drains the main looper after a click. pull()
 * drives the pull-to-refresh layout with synthetic touch events.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.CommonDetialActiuvity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.MemberBenefitActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.SettingActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.WithDrawDialog;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** Logs the member in as login does, starts the app and shows the 我的 tab once the member is loaded. */
    static ActivityController<MainActivity> centre(int memberId) {
        // CacheData.person is static and outlives a test. Clearing it makes the wait below really
        // wait for this run's member, not a previous test's.
        CacheData.person = null;
        Screens.logIn(memberId);
        // setup() runs create, start and resume, so the screen is visible and its member load has
        // begun.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null));
        ((RadioGroup) main.get().findViewById(R.id.main_tabs)).check(R.id.tab_personal);
        // The condition never holds, so this only lets time pass for the tab switch above to
        // settle.
        Screens.waitFor(100, () -> false);
        return main;
    }

    /** Taps the view and builds the activity that tap started. */
    static <T extends Activity> ActivityController<T> open(Activity from, int viewId, Class<T> type) {
        tap(from.findViewById(viewId));
        // The activity is built from that same intent, so it receives the extras the tap put in.
        Intent intent = Screens.nextStarted(from);
        // Asserting the component first makes a wrong destination fail here, not later with a
        // confusing view lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A tap; the looper runs after it so a ButterKnife-bound view takes the next tap too. */
    static void tap(View view) {
        view.performClick();
        // idle() runs every message already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toast(String text) {
        // Polls the latest toast for up to 10000 ms; the boolean from the wait is returned for the
        // caller to assert on.
        return Screens.waitFor(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls the list to its top and pulls it down (refresh), or to its end and pulls it up (load more). */
    static void pull(View refreshLayout, RecyclerView list, boolean down) {
        // Scrolling far past either end leaves the list at its top or bottom. The drag that
        // follows is then taken as a refresh or a load-more, not as a list scroll.
        list.scrollBy(0, down ? -100000 : 100000);
        // The finger travels 300 px: from y 50 to 350 going down, from 350 to 50 going up.
        float from = down ? 50 : 350;
        float to = down ? 350 : 50;
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t. The moves at t+10 and t+20 pass the midpoint
        // (200) and then the end, and ACTION_UP at t+30 releases there.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    static boolean rows(RecyclerView list, int count) {
        // Waits until the adapter holds exactly count items.
        return Screens.waitFor(10000, () -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void centreShowsTheMemberAndEachRowOpensItsPage() {
        MainActivity main = centre(10003).get();
        assertEquals("青衣", text(main, R.id.name));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must be set beside the
        // name.
        assertNotNull(((TextView) main.findViewById(R.id.name)).getCompoundDrawables()[2]);
        assertEquals("10003", text(main, R.id.tv_invite));
        assertEquals("￥86", text(main, R.id.tv_nowmoney));
        assertEquals("￥87", text(main, R.id.tv_shop_earning));
        assertEquals("￥35", text(main, R.id.tv_other_earning));
        View badge = main.findViewById(R.id.unread_message);
        // The unread badge shows after its own load, so it is awaited rather than checked at once.
        assertTrue(Screens.waitFor(10000, () -> badge.getVisibility() == View.VISIBLE));
        assertEquals("1", text(main, R.id.unread_message));

        // The copy row puts the invite code on the system clipboard as plain text and confirms
        // with a toast.
        tap(main.findViewById(R.id.copy_invite));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已经复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Each entry holds a view id, the activity its tap must start, an extra key (null when no
        // extra is checked) and that extra's value; for example, personalWallet must start
        // PersonalDetailActivity with fragment = 1.
        Object[][] rows = {
                {R.id.avatar, PersonalDetailActivity.class, "fragment", 0},
                {R.id.personalWallet, PersonalDetailActivity.class, "fragment", 1},
                {R.id.message_letter, PersonalDetailActivity.class, "fragment", 2},
                {R.id.personalTeam, PersonalDetailActivity.class, "fragment", 3},
                {R.id.allOrder, PersonalDetailActivity.class, "fragment", 4},
                {R.id.call_us, PersonalDetailActivity.class, "fragment", 6},
                {R.id.ll_shoppingdetials, CommonDetialActiuvity.class, "type", 1},
                {R.id.ll_other, CommonDetialActiuvity.class, "type", 3},
                {R.id.rl_other_detial, CommonDetialActiuvity.class, "type", 3},
                {R.id.ll_guide, GeneralDetailActivity.class, "url", NetUtils.guide},
                {R.id.rl_question_answer, GeneralDetailActivity.class, "url", NetUtils.question},
                {R.id.ll_mypublish, GeneralDetailActivity.class, "url", NetUtils.ActivitiesBooking},
                {R.id.share_code, ShareActivity.class, null, null},
                {R.id.settings_layout, SettingActivity.class, null, null},
                {R.id.member_benefit, MemberBenefitActivity.class, null, null},
        };
        for (Object[] row : rows) {
            tap(main.findViewById((Integer) row[0]));
            // Each tap's intent is taken in turn. None of these activities is built; only the
            // destination and extra are checked.
            Intent intent = Screens.nextStarted(main);
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            if (row[2] != null) {
                // assertEquals on Objects compares by equals, so the boxed Integer here matches
                // only an Integer extra, not a Long or a String with the same digits.
                assertEquals(row[3], intent.getExtras().get((String) row[2]));
            }
        }
        // The cash row opens a dialog in place instead of starting a screen.
        tap(main.findViewById(R.id.draw_cash));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithDrawDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copyingTheInviteCodeBeforeTheMemberHasLoadedCopiesNothing() {
        CacheData.person = null;
        Screens.logIn(10003);
        // Only create and start run, with no wait, so the member has not arrived when the copy row
        // is tapped.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).create().start();
        tap(started.get().findViewById(R.id.tab_personal));
        tap(started.get().findViewById(R.id.copy_invite));
        ClipboardManager clipboard = (ClipboardManager) started.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a member, nothing at all is put on the clipboard.
        assertNull(clipboard.getPrimaryClip());
    }

    @Test
    public void teamListsTheMatesOfEachLevelTenAPage() {
        ActivityController<PersonalDetailActivity> controller = open(centre(10003).get(), R.id.personalTeam, PersonalDetailActivity.class);
        PersonalDetailActivity page = controller.get();
        assertEquals("我的团队", text(page, R.id.titletextview));
        RecyclerView list = page.findViewById(R.id.myTeamRecyclerView);
        View refresh = page.findViewById(R.id.refreshLayout);
        // The first page shows 10 of the 12 mates that members reports.
        assertTrue(rows(list, 10));
        assertEquals("12", text(page, R.id.members));
        assertEquals("87", text(page, R.id.shoppingGuideIncome));
        assertEquals("35", text(page, R.id.memberIncome));
        pull(refresh, list, false);
        assertTrue(rows(list, 12));
        pull(refresh, list, false);
        assertTrue(toast("暂无更多数据"));
        // After the no-more toast the count stays at 12; the empty page appended nothing.
        assertEquals(12, list.getAdapter().getItemCount());
        // Pulling down (true) refreshes, which starts again from the first page.
        pull(refresh, list, true);
        // The emptied list is shown at once: scrolling before the reply finds no stale rows.
        list.scrollBy(0, 2000);
        assertTrue(rows(list, 10));
        // Back after a second page: the list starts again at the first mate.
        pull(refresh, list, false);
        assertTrue(rows(list, 12));
        // Coming back resets the list to its first 10 while the total stays at 12.
        controller.pause().stop().restart().resume();
        assertTrue(rows(list, 10));
        assertEquals("12", text(page, R.id.members));

        // The level filters load their own rows and income figures: 7 first-level mates and 5
        // second-level ones, and 7 + 5 = 12, the unchanged members total.
        page.findViewById(R.id.seeFirstLevel).performClick();
        assertTrue(rows(list, 7));
        assertEquals("64", text(page, R.id.shoppingGuideIncome));
        assertEquals("30", text(page, R.id.memberIncome));
        page.findViewById(R.id.seeSecondary).performClick();
        assertTrue(rows(list, 5));
        // The income figure can arrive after the rows, so it is awaited on its own.
        assertTrue(Screens.waitFor(10000, () -> text(page, R.id.shoppingGuideIncome).equals("23")));
        assertEquals("5", text(page, R.id.memberIncome));
        assertEquals("12", text(page, R.id.members));
        String shown = Screens.texts(page);
        assertTrue(shown, shown.contains("小红\n导购贡献：￥5\n津贴贡献：￥5\n"));
    }
}
