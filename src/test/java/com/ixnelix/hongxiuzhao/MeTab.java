/*
 * Each helper is one step of a UI test. logIn comes before open so that MainActivity starts with a
 * session, centre finds the personal centre's view, click and tap act on it, and pull triggers a
 * list's refresh or load. Each step ends with a short wait through Screens.waitFor before the test
 * checks anything.
 */
package com.ixnelix.hongxiuzhao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalCenter;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper for the personal centre's pages: logs in as login does, opens the Me tab from the
 * app's start, taps a view to start the page it opens, and pulls a list to refresh or load more.
 */
public final class MeTab {

    /**
     * No instances; the class has static helpers only.
     */
    private MeTab() {
    }

    /** As login does: a fresh session's key in memory and in preferences. */
    public static void logIn(int memberId) {
        // Clearing the cached member keeps one from an earlier login from carrying over into this
        // one.
        CacheData.person = null;
        Screens.logIn(memberId);
    }

    /** Starts MainActivity and taps its personal tab. */
    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_personal).performClick();
        Screens.waitFor(200, () -> false);
        return main;
    }

    /** The personal centre's view inside MainActivity. */
    public static View centre(MainActivity main) {
        // Searches the support fragments for the personal centre, because the tab's fragment is
        // not held anywhere else.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentPersonalCenter) {
                return fragment.getView();
            }
        }
        // Fails the test when no personal centre fragment has been added.
        throw new AssertionError("no personal centre");
    }

    /** Taps the view and lets what the tap posted run (ButterKnife's clicks are enabled again that way). */
    public static void click(View view) {
        view.performClick();
        Screens.waitFor(50, () -> false);
    }

    /** Taps the view and starts the activity that the tap asked for, which must be of the given type. */
    public static <T extends Activity> ActivityController<T> tap(Activity from, View view, Class<T> type) {
        click(view);
        Intent next = Screens.nextStarted(from);
        // Comparing class names checks that the tap asked for the expected screen before that
        // screen is built with the same intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Scrolls the layout's list to its top (down) or bottom (up) and drags a finger that way past the threshold. */
    public static void pull(ViewGroup layout, boolean down) {
        // The drag distance is 600 dp in pixels, for example 1200 px at density 2. It is negative
        // when pulling up.
        float dy = (down ? 1 : -1) * 600 * layout.getResources().getDisplayMetrics().density;
        // Scrolls the list a thousand drag lengths against the pull, far beyond any content, so
        // the list sits at its end before the finger moves.
        layout.getChildAt(0).scrollBy(0, (int) (-dy * 1000));
        long t = SystemClock.uptimeMillis();
        // Pulling down starts at 0 and ends at dy. Pulling up starts at -dy, which is positive,
        // and ends at 0.
        float y = down ? 0 : -dy;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A halfway move, then a full move 10 ms later, let the layout see the drag grow past its
        // threshold before the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
        Screens.waitFor(50, () -> false);
    }
}
