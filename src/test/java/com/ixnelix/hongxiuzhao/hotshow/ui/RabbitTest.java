/*
 * Covers the rabbit tab of the main screen and the history, mall and share screens it opens. The
 * tab shows radish and rabbit counts and a growth chart, takes feedings through a dialog, and
 * polls the rabbit count only while it shows. The other screens page lists, exchange goods and
 * share a poster. Each test starts with rabbitTab, which fills the controller and main fields the
 * other helpers read. Replies are awaited with Screens.waitFor, while idleFor advances the main
 * looper's clock so delayed messages and animations run.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitHistoryActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitMallActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareActivity;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.jonas.jgraph.graph.JcoolGraph;
import com.jonas.jgraph.models.Jchart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The rabbit tab and the screens it opens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RabbitTest {

    /**
     * Set by rabbitTab; the poll and mall tests drive the main screen's lifecycle through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Logs in as login does and shows the rabbit tab of a new main screen, its counts arrived. */
    private void rabbitTab(int memberId) {
        Screens.logIn(memberId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_rabbit).performClick();
        // Waits until the description, a non-zero radish count and the visible chart have all
        // arrived. Member 10002 is exempt from the rabbit check, because its rabbit count may read
        // 0.
        assertTrue(Screens.waitFor(10000, () -> !text(R.id.tv_desc).isEmpty() && !text(R.id.carrot).equals("0")
                && main.findViewById(R.id.jcoolGraph).getVisibility() == View.VISIBLE
                && (memberId == 10002 || !text(R.id.tv_rabbit).equals("0"))));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the clock run, so delayed messages and animations happen. */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity the view's click starts. */
    private <T extends Activity> T open(int id, Class<T> type) {
        main.findViewById(id).performClick();
        Intent next = Screens.nextStarted(main);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the click's own intent, so its extras arrive as in the app.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Scrolls the list to its end and pulls it up. */
    private static void pullUp(RecyclerView list, View layout) {
        // Scrolling to the last item leaves the list at its end so the upward drag is read as
        // load-more. The short wait lets that scroll be laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor(100, () -> false);
        // A negative dy moves the finger up by 600 px.
        pull(layout, -600);
    }

    /** Drags the pull-to-refresh layout by dy px (down positive) and lets go. */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves 20 ms apart split dy into quarters. For -600 the finger goes to y-150, y-300,
        // y-450 and y-600 before ACTION_UP at t+100.
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The rabbit count as shown ("#,##0.00000", or "0"). */
    private double rabbits() {
        // Grouping commas are dropped so parseDouble accepts a text such as 1,234.56789.
        return Double.parseDouble(text(R.id.tv_rabbit).replace(",", ""));
    }

    /** Taps the row's 兑换 and the dialog's OK; returns the dialog once it has closed. */
    private static Dialog exchange(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the row must be
        // on screen when this is called.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bu_ok).performClick();
        // The closed dialog is returned so the caller can still read its message text.
        assertTrue(Screens.waitFor(5000, () -> !dialog.isShowing()));
        return dialog;
    }

    @Test
    public void tabShowsRadishesRabbitsChartAndInstructionsAndItsLinkGoesHome() throws Exception {
        rabbitTab(10001);
        // The radish count is a positive whole number. The rabbit count has a non-zero leading
        // digit, optional grouping commas and five decimals.
        assertTrue(text(R.id.carrot).matches("[1-9]\\d*"));
        assertTrue(text(R.id.tv_rabbit).matches("[1-9][\\d,]*\\.\\d{5}"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_eat_state).getVisibility());
        ImageView rabbit = main.findViewById(R.id.rabbit_carton);
        // getCreatedFromResId tells which animation resource the rabbit shows: rabbit_play when no
        // feeding is under way.
        assertEquals(R.drawable.rabbit_play, shadowOf(rabbit.getDrawable()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) rabbit.getDrawable()).isRunning());
        assertEquals("●每天签到可获得10个萝卜\n●投喂萝卜，玉兔会慢慢长大，数量随之增加\n●玉兔可在商城兑换商品\n", text(R.id.tv_desc));

        JcoolGraph graph = main.findViewById(R.id.jcoolGraph);
        // The chart keeps its points in a private field, read here by reflection to check each
        // point's label and value.
        Field data = JcoolGraph.class.getDeclaredField("data");
        data.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Jchart> points = (List<Jchart>) data.get(graph);
        assertEquals(10, points.size());
        assertEquals("05月01", points.get(0).getXmsg());
        assertEquals(1.18f, points.get(9).getUpper(), 0.001f);
        // Seven points fill the width; the last one stands at the right edge.
        assertEquals((int) (graph.getWidth() / 7f * 10 - graph.getWidth()), graph.getScrollX());

        // Tapping tv_rabish switches the main screen to the home tab instead of starting a screen.
        main.findViewById(R.id.tv_rabish).performClick();
        Screens.waitFor(100, () -> false);
        assertEquals(R.id.tab_home, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void feedingMovesRadishesIntoTheFeedAndThePollRollsTheRabbitsUpWhileTheTabShows() {
        rabbitTab(10002);
        // The count before feeding; the later radish checks are relative to it.
        int radishes = Integer.parseInt(text(R.id.carrot));
        main.findViewById(R.id.feed_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fetches the last feeding time after it opens, so its text is awaited.
        assertTrue(Screens.waitFor(5000, () -> text(dialog, R.id.tv_time).equals("上次喂食：2025-05-09 20:15")));
        EditText count = dialog.findViewById(R.id.edit_number);
        // Asking for one radish more than is held is refused: a toast shows, the dialog stays open
        // and the shown count does not change.
        count.setText(String.valueOf(radishes + 1));
        dialog.findViewById(R.id.iv_food).performClick();
        assertTrue(Screens.waitFor(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        assertEquals(String.valueOf(radishes), text(R.id.carrot));
        // A cleared field counts as none: + makes it 1, and feeding none is refused.
        count.setText("");
        dialog.findViewById(R.id.add_carrot).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("");
        // Resetting the toast record makes the wait below see a new toast, not the one from the
        // refused feed above.
        ShadowToast.reset();
        dialog.findViewById(R.id.iv_food).performClick();
        assertTrue(Screens.waitFor(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));

        // 1 + 1 + 1 - 1 = 2 radishes are fed, and the radish count drops by 2 once updated.
        count.setText("1");
        dialog.findViewById(R.id.add_carrot).performClick();
        dialog.findViewById(R.id.add_carrot).performClick();
        dialog.findViewById(R.id.sub_carrot).performClick();
        dialog.findViewById(R.id.iv_food).performClick();
        assertTrue(Screens.waitFor(5000, () -> !dialog.isShowing()));
        assertEquals("恭喜您，喂养成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.waitFor(5000, () -> main.findViewById(R.id.tv_eat_state).getVisibility() == View.VISIBLE));
        // A little over a second of clock lets the delayed radish update and feed label run.
        idleFor(1100);
        assertEquals(String.valueOf(radishes - 2), text(R.id.carrot));
        // After feeding 2 radishes, the label shows 1.9x or 2.00, which allows for the feed
        // already used up.
        assertTrue(text(R.id.tv_eat_state).matches("喂养中(1\\.9\\d|2\\.00)"));
        ImageView rabbit = main.findViewById(R.id.rabbit_carton);
        assertEquals(R.drawable.rabbit_eat, shadowOf(rabbit.getDrawable()).getCreatedFromResId());

        // The feed turns into rabbits as time passes; the next poll rolls the count up.
        double before = rabbits();
        // The real wait comes first. idleFor then moves the looper clock by refreshTime seconds so
        // a poll falls due, and each retry adds 200 ms so the roll-up can raise the shown count.
        Screens.waitFor(1000, () -> false);
        idleFor(CacheData.refreshTime * 1000L);
        assertTrue(Screens.waitFor(5000, () -> {
            idleFor(200);
            return rabbits() > before;
        }));

        // Another tab shows: no polls, neither after hiding nor after the screen comes back.
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_home);
        assertNoPoll();
        controller.pause().stop().restart().resume();
        assertNoPoll();
    }

    private void assertNoPoll() {
        // Pending updates finish first, then the count is recorded and the clock moves through a
        // whole poll period. Any poll in that time would change the shown count.
        Screens.waitFor(1000, () -> false);
        idleFor(1100);
        String shown = text(R.id.tv_rabbit);
        idleFor(CacheData.refreshTime * 1000L);
        Screens.waitFor(1000, () -> false);
        idleFor(1100);
        assertEquals(shown, text(R.id.tv_rabbit));
    }

    @Test
    public void historyShowsTheFeedingsTenAPage() {
        rabbitTab(10001);
        // The title row opens the feeding history.
        RabbitHistoryActivity history = open(R.id.title_layout, RabbitHistoryActivity.class);
        assertEquals("养成记录", text(history, R.id.titletextview));
        RecyclerView list = history.findViewById(R.id.recyclerview);
        View layout = history.findViewById(R.id.refreshLayout);
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 10));
        Screens.waitFor(100, () -> false);
        View first = list.getChildAt(0);
        assertEquals("萝卜个数：12", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2025-05-02 21:45:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // Rows must stretch nearly across the list, more than 9/10 of its width.
        assertTrue(first.getWidth() > list.getWidth() * 9 / 10);

        // A next page that fails (the session ran out meanwhile) is asked for again once logged in.
        String key = CacheData.SessionKey;
        // An expired key in preferences makes the next page request fail. The wait then watches
        // CacheData.SessionKey being cleared in response.
        PreferencesUtils.putString(history, "SessionKey", "expired");
        pullUp(list, layout);
        assertTrue(Screens.waitFor(5000, () -> "".equals(CacheData.SessionKey)));
        // After logging in again, the same pull-up brings the second page: 10 + 2 = 12, so the
        // failed page was asked for again, not skipped.
        Screens.logIn(10001);
        pullUp(list, layout);
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 12));
        pullUp(list, layout);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        Screens.waitFor(100, () -> false);
        // A 600 px drag down from the top refreshes the list back to one page of 10.
        pull(layout, 600);
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void mallListsGoodsAndExchangesThemWhileRabbitsAndStockLast() {
        rabbitTab(10001);
        // Kept to check the deduction after the exchanges.
        double rabbits = rabbits();
        // As opening another screen does.
        controller.pause().stop();
        // The mall is opened while the main screen is stopped, so its rabbit count is only
        // reloaded when it comes back.
        RabbitMallActivity mall = open(R.id.tv_mall, RabbitMallActivity.class);
        assertEquals("玉兔商城", text(mall, R.id.titletextview));
        RecyclerView list = mall.findViewById(R.id.recyclerview);
        View layout = mall.findViewById(R.id.refreshLayout);
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 10));
        pullUp(list, layout);
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 12));
        pullUp(list, layout);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        Screens.waitFor(100, () -> false);
        pull(layout, 600);
        // The emptied list is told at once: before the reply it holds no stale rows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Screens.waitFor(5000, () -> list.getAdapter().getItemCount() == 10));
        Screens.waitFor(100, () -> false);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("玉兔抱枕", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The price shows the cost with one decimal and a 个玉兔 suffix.
        assertEquals("2.0个玉兔", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        // The pillow costs 2 rabbits, one in stock; the card costs 100.
        Dialog dialog = exchange(list, 0);
        assertEquals("是否兑换玉兔抱枕", text(dialog, R.id.content_textview));
        assertEquals("恭喜您,商品兑换成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The pillow again: no stock is left, so no exchange happens and no toast shows.
        exchange(list, 0);
        // The card is refused silently as well; together with the line above, no toast at all may
        // appear.
        exchange(list, 1);
        assertEquals(0, ShadowToast.shownToastCount());

        mall.finish();
        // Restart and resume match the earlier pause and stop. The count must have dropped by
        // exactly the pillow's 2 rabbits, within 0.000001 since five decimals are shown.
        controller.restart().resume();
        assertTrue(Screens.waitFor(5000, () -> Math.abs(rabbits() - (rabbits - 2)) < 0.000001));
    }

    @Test
    public void inviteShowsThePostersAndSharingTheCentredOneNeedsWeChat() {
        rabbitTab(10001);
        ShareActivity share = open(R.id.invite_image, ShareActivity.class);
        Screens.waitFor(100, () -> false);
        ViewPager pager = share.findViewById(R.id.overlap_pager);
        // Both poster pages are laid out at once.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            View page = pager.getChildAt(i);
            ImageView poster = page.findViewById(R.id.imageview);
            // The centred poster is the one showing img_invite1_bg. It is raised to elevation 8 at
            // full scale, while the other lies flat at 0.7 scale.
            boolean centred = shadowOf(poster.getDrawable()).getCreatedFromResId() == R.drawable.img_invite1_bg;
            assertEquals(centred ? 8f : 0f, ViewCompat.getElevation(page), 0f);
            assertEquals(centred ? 1f : 0.7f, page.getScaleX(), 0.001f);
        }

        // Without WeChat installed, sharing asks for it with a toast and closes the screen.
        share.findViewById(R.id.ll_share_friend).performClick();
        Screens.waitFor(100, () -> false);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
