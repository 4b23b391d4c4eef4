/*
 * Checks the message centre for member 10101: unread counts, tab filtering, refresh on return, and
 * marking a notice read. Unread counts appear as badges on both the home tab and the centre tab.
 * Opening the centre lists the notices; selecting a tab filters them, and that filter survives a
 * pause and resume that reloads CacheData.messageBean. Tapping an unread notice shows its text in
 * a dialog and greys its title. After the read request ends and the page closes, the resumed main
 * screen shows one fewer unread on both badges.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void noticesByTabReadOneAndTheBadgesDrop() {
        // Member 10101 starts with three unread notices out of the four listed.
        MeTab.logIn(10101);
        ActivityController<MainActivity> main = MeTab.open();
        TextView homeBadge = main.get().findViewById(R.id.unread_message);
        TextView centreBadge = MeTab.centre(main.get()).findViewById(R.id.unread_message);
        assertTrue(Screens.waitFor(10000, () -> "3".equals(centreBadge.getText().toString())));
        assertEquals("3", homeBadge.getText().toString());

        // The main screen is paused before the centre page is opened over it, then resumed at the
        // end so it reloads the unread counts.
        main.pause();
        ActivityController<PersonalDetailActivity> page = MeTab.tap(main.get(),
                MeTab.centre(main.get()).findViewById(R.id.message_letter), PersonalDetailActivity.class);
        ListView list = page.get().findViewById(R.id.listview);
        assertTrue(Screens.waitFor(10000, () -> list.getCount() == 4));
        assertTrue(Screens.texts(page.get()).startsWith("消息中心\n全部\n导购\n收益\n公告\n导购订单已付款\n"));

        TabLayout tabs = page.get().findViewById(R.id.tablayout);
        // Tab index 2 keeps only two of the four notices, and the same two stay listed after the
        // refresh.
        tabs.getTabAt(2).select();
        assertEquals(2, list.getCount());
        // Coming back to the page refreshes the notices and keeps the selected tab's filter.
        CacheData.messageBean = null;
        page.pause().resume();
        assertTrue(Screens.waitFor(10000, () -> CacheData.messageBean != null));
        assertEquals(2, list.getCount());
        String shown = Screens.texts(page.get());
        assertTrue(shown, shown.endsWith("收益到账\n2025-05-10 08:00:00\n5月收益16元已结算到余额。\n"
                + "提现成功\n2025-05-06 16:00:00\n提现10元已到账。\n"));
        TextView unread = list.getChildAt(0).findViewById(R.id.message_name);
        TextView read = list.getChildAt(1).findViewById(R.id.message_name);
        // Unread titles are shown in Blue and read titles in DimGray, so the first row is unread
        // and the second is read before the tap.
        assertEquals(page.get().getResources().getColor(R.color.Blue), unread.getCurrentTextColor());
        assertEquals(page.get().getResources().getColor(R.color.DimGray), read.getCurrentTextColor());

        // The dialog shows the notice body; after a short pause the tapped row's title turns
        // DimGray, so it is drawn as read.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("5月收益16元已结算到余额。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString());
        Screens.waitFor(100, () -> false);
        assertEquals(page.get().getResources().getColor(R.color.DimGray),
                ((TextView) list.getChildAt(0).findViewById(R.id.message_name)).getCurrentTextColor());

        // readNotice has reached the stand-in once no call is running.
        assertTrue(Screens.waitFor(10000, () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Closing the page and resuming main lets the badges drop from 3 to 2 only after the read
        // request has finished.
        page.pause().stop().destroy();
        main.resume();
        assertTrue(Screens.waitFor(10000, () -> "2".equals(centreBadge.getText().toString())
                && "2".equals(homeBadge.getText().toString())));
    }
}
