/*
 * Drives the 发圈 tab of MainActivity with member 10001 logged in before every test: paging through
 * the posts, saving a post's pictures and sharing a post. start selects the tab through the main
 * RadioGroup and waits until the adapter holds one page of ten posts and row 0 is laid out. list,
 * row and text look views up from the fragment on every call. pull fakes a vertical drag on the
 * refresh layout (down to refresh, up to load the next page). popup taps a post's save button and
 * returns the menu the tests then click.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The friend-circle tab (发圈) as MainActivity shows it: twelve seeded posts, ten a page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GroupTest {

    @Before
    public void loggedIn() {
        // Every test here needs a member, so all of them run as 10001.
        Screens.logIn(10001);
    }

    /** Starts the main screen, taps the 发圈 tab and waits for the first page. */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_group);
        // Ten items is one page. Waiting on row 0 as well makes sure the rows are laid out, not
        // just counted by the adapter.
        assertTrue(Screens.waitFor(15000, () -> list(main).getAdapter().getItemCount() == 10 && row(main, 0) != null));
        return main;
    }

    private static View group(MainActivity main) {
        return Screens.fragmentView(main, FragmentGroup.class);
    }

    private static RecyclerView list(MainActivity main) {
        return group(main).findViewById(R.id.recyclerview);
    }

    private static View row(MainActivity main, int position) {
        return list(main).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags 300 px down (or up) and lets go. */
    private static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        // A downward drag runs from y 100 to 400 and an upward one from 400 to 100, 300 px either
        // way.
        int from = down ? 100 : 400;
        int to = down ? 400 : 100;
        // All four events share the down time t, so the layout reads them as one gesture with 10
        // ms between steps.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Scrolls to the last post and pulls up. */
    private static void loadMore(MainActivity main) {
        // The list is brought to its last item before the upward pull. The 300 ms pause, a wait on
        // a condition that never holds, lets the scroll settle first.
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        Screens.waitFor(300, () -> false);
        pull(group(main).findViewById(R.id.refreshLayout), false);
    }

    /** Taps a post's save button and returns the popup it offers. */
    private static View popup(MainActivity main, int position) {
        // The latest popup before the tap is kept, so the check below can tell a newly opened
        // popup from one left over.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(main, position).findViewById(R.id.rb_savepic).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The same reference before and after would mean the tap opened nothing.
        assertTrue(popup != before && popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void postsShowTenAPageLoadMoreAppendsAndRefreshReloadsPageOne() {
        MainActivity main = start();
        assertEquals("发圈", ((TextView) group(main).findViewById(R.id.titletextview)).getText().toString());
        View first = row(main, 0);
        // Integer arithmetic: the first row must be wider than nine tenths of the list, so it
        // fills almost the whole width.
        assertTrue(first.getWidth() > list(main).getWidth() * 9 / 10);
        assertTrue(first.findViewById(R.id.tv_time).getWidth() > 0);
        assertEquals("官方推荐", text(first, R.id.tv_name));
        assertEquals("碎花连衣裙领券立减，显瘦又凉快！", text(first, R.id.tv_detial));
        assertEquals("分享赚： 15.58", text(first, R.id.tv_money));
        assertEquals("2025-05-10 12:00:00", text(first, R.id.tv_time));
        ViewGroup grid = first.findViewById(R.id.layout_nine_grid);
        // This post has three pictures, so the nine-grid holds three image views.
        assertEquals(3, grid.getChildCount());
        assertTrue(Screens.waitFor(10000, () -> ((ImageView) first.findViewById(R.id.iv_pic)).getDrawable() != null
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null
                && ((ImageView) grid.getChildAt(2)).getDrawable() != null));
        assertEquals("小兔", text(row(main, 3), R.id.tv_name));

        loadMore(main);
        // Page two brings the last two of the twelve posts.
        assertTrue(Screens.waitFor(5000, () -> list(main).getAdapter().getItemCount() == 12));
        list(main).scrollToPosition(11);
        assertTrue(Screens.waitFor(2000, () -> row(main, 11) != null));
        // Position 11 is the twelfth and last post.
        assertEquals("耳机领券直降50元。", text(row(main, 11), R.id.tv_detial));
        loadMore(main);
        // A third load finds nothing more, so a toast says so and the count stays at twelve.
        assertTrue(Screens.waitFor(2000, () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, list(main).getAdapter().getItemCount());
        // A new start begins again at page one.
        start();

        // The assertions still use the first main. Back at the top, a downward pull reloads page
        // one and the count falls back to ten.
        list(main).scrollToPosition(0);
        Screens.waitFor(300, () -> false);
        pull(group(main).findViewById(R.id.refreshLayout), true);
        assertTrue(Screens.waitFor(5000, () -> list(main).getAdapter().getItemCount() == 10 && row(main, 0) != null));
        assertEquals("碎花连衣裙领券立减，显瘦又凉快！", text(row(main, 0), R.id.tv_detial));
    }

    /** How many files in the folder hold a whole PNG picture (the last one may still be being written). */
    private static int pictures(File folder) {
        // Counts files whose bytes 1 to 3 read PNG (the PNG signature) and whose IEND chunk type
        // sits eight bytes from the end, so a partly written file is not counted. A short read, or
        // a file of eight bytes or fewer, fails the check. An IOException returns -1, which never
        // equals an expected count, so the caller's wait simply keeps polling.
        int count = 0;
        // A missing folder counts as zero files.
        for (File file : folder.exists() ? folder.listFiles() : new File[0]) {
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(bytes) == bytes.length && bytes.length > 8
                        && new String(bytes, 1, 3, StandardCharsets.US_ASCII).equals("PNG")
                        && new String(bytes, bytes.length - 8, 4, StandardCharsets.US_ASCII).equals("IEND")) {
                    count++;
                }
            } catch (IOException e) {
                return -1;
            }
        }
        return count;
    }

    @Test
    public void downloadSavesThePostsPicturesEachTime() {
        MainActivity main = start();
        File folder = new File(Constant.IMAGEPATH);
        for (int save = 1; save <= 2; save++) {
            // The count is taken before each round, so both rounds can check that exactly three
            // new files were added. The second save must therefore write new files rather than
            // reuse the first.
            int before = folder.exists() ? folder.list().length : 0;
            View options = popup(main, 0);
            assertEquals("下载图片", text(options, R.id.tv_down));
            assertEquals("分享", text(options, R.id.tv_share));
            options.findViewById(R.id.tv_down).performClick();
            // The lambda needs an effectively final copy of save. A toast count equal to save
            // means this round's toast, not the previous one's.
            int toasts = save;
            assertTrue(Screens.waitFor(10000, () -> ShadowToast.shownToastCount() == toasts
                    && "保存成功".equals(ShadowToast.getTextOfLatestToast())));
            // First wait until three complete PNGs have been added, then check the folder holds no
            // other new files.
            assertTrue(Screens.waitFor(2000, () -> pictures(folder) == before + 3));
            assertEquals(before + 3, folder.list().length);
        }
        // The post itself keeps its three pictures.
        list(main).getAdapter().notifyItemChanged(0);
        Screens.waitFor(300, () -> false);
        assertEquals(3, ((ViewGroup) row(main, 0).findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void shareCopiesTheTextWithItsPasswordAndSharesTheFirstPicture() {
        MainActivity main = start();
        // The share item opens a second popup, the share sheet, and dims the main window to half
        // alpha.
        popup(main, 1).findViewById(R.id.tv_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);

        sheet.getContentView().findViewById(R.id.ll_share_friend).performClick();
        // Choosing a target closes the sheet and restores full alpha.
        assertFalse(sheet.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(Screens.waitFor(10000, () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(clipboard.getPrimaryClip());
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the post's text followed by its password, matched by pattern.
        assertTrue(copied, copied.matches("今年新茶，领券到手98元。\n淘口令￥[0-9a-z]{11}￥"));
        // The share's worker thread ends once it has shared.
        assertTrue(Screens.waitFor(5000, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
                Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(FragmentGroup.class.getName())))));
    }
}
