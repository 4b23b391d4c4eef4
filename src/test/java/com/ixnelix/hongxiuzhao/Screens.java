/*
 * Helpers that the Robolectric tests share for driving the app while its main looper is paused.
 * logIn stores one server-issued session key in two places, the static CacheData field and
 * preferences, so code that reads either one sees the member. waitFor runs the queued main-looper
 * work in 50 ms steps, which lets replies posted from background threads take effect. texts walks
 * the decor view tree depth-first and collects what it shows, and shot measures, lays out and
 * draws that tree into a PNG.
 */
package com.ixnelix.hongxiuzhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.stubs.server.Server;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: logs a member in, waits for replies on the paused main looper, reads what a screen
 * shows and saves a screenshot of it.
 */
public final class Screens {

    /**
     * The constructor is private and there are only static members, so the class is never
     * instantiated.
     */
    private Screens() {
    }

    /** Logs a seeded member in as login does: a fresh session's key in memory and in preferences. */
    public static void logIn(int memberId) {
        // The key is set in memory first, and that same value is then written under "SessionKey",
        // so the two stores always agree.
        CacheData.SessionKey = Server.createSession(memberId);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SessionKey", CacheData.SessionKey);
    }

    /** The view of the activity's fragment of the given type (a MainActivity tab, say), or null. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type. A matched fragment whose view is
        // not yet created also gives null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Every row of the list, as laid out; null for a row that is not. */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // The loop counts adapter items, not laid-out children. A row the layout manager has not
        // placed (for example, off screen) shows up as null at its own position, so 5 items with 3
        // placed give a list of size 5 with two nulls.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean waitFor(long millis, BooleanSupplier condition) {
        // The deadline uses wall-clock time. With zero or negative millis the loop never runs, so
        // the call returns false without idling once.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs every task now queued on the paused main looper, including callbacks that
            // background replies posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The sleep gives background threads time to finish and post their results before
                // the next idle. A condition of false therefore makes the call a plain timed
                // pause.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, reporting false just as a timeout
                // does.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next activity the given one started, past the system's permission prompts. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric records permission prompts as started activities with this action. Skipping
        // them returns the next real screen, or null once the queue is empty. Every intent read
        // here is consumed.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The texts of the shown TextViews (buttons and fields included), one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown also checks the ancestors, so a hidden group cuts off its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too. Empty texts are skipped so they add no blank
        // lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the window out at a phone's size and saves it as a PNG under the given folder. */
    public static File shot(Activity activity, File folder, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The pixel size is fixed and does not depend on the qualifiers in the test's
        // configuration.
        int width = 1080;
        int height = 1920;
        // EXACTLY specs force the decor view to 1080x1920. Measure must come before layout, and
        // layout before draw, or the views draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // An existing folder is fine here, and an existing file of the same name is overwritten.
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
