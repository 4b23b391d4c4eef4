/*
 * Each pass of the loop grants any pending permission request and handles a guide pager if the
 * screen has one. It then waits past the splash timer and opens the next intent the current
 * activity started, stopping when there is none. Screenshots are numbered in the order shown, so
 * the saved files sort in the order the screens appeared.
 */
package com.ixnelix.hongxiuzhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * The start command (README): plays the Android host's and the user's part under Robolectric.
 * It launches the manifest's launcher activity, grants the permissions the splash asks for,
 * swipes the guide to its last page and taps it, and follows each started activity until
 * MainActivity shows, printing each screen's texts and saving its screenshot to target/screens/.
 * The API stand-in is started by the test run's listener before this runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The output folder can be changed with the screens system property.
     */
    private final File screens = new File(System.getProperty("screens", "target/screens"));
    /**
     * Counts the screens shown so far; it gives each screenshot its two-digit prefix.
     */
    private int count;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the launcher activity the manifest declares for this package, so the walk
        // starts from whatever entry screen the app has.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        Activity activity = open(launch);
        while (true) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                // Granting on the application shadow makes later permission checks pass. The
                // activity's result callback is then called directly, as the system would call it
                // after the dialog.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            ViewPager pager = activity.findViewById(R.id.viewpager);
            if (pager != null) {
                // Jumps to the last guide page. A page with a click listener is the one that moves
                // the app on.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                // Lets the swipe's animation run to its end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                show(activity);
                // Only pages the pager has laid out are its children, and any of them with a click
                // listener is tapped.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View page = pager.getChildAt(i);
                    if (page.hasOnClickListeners()) {
                        page.performClick();
                    }
                }
            }
            // The splash's later-launch timer opens the next screen after 2000 ms.
            Screens.waitFor(2500, () -> false);
            Intent next = Screens.nextStarted(activity);
            // A null intent means the current screen started nothing else, which ends the walk
            // there.
            if (next == null) {
                break;
            }
            activity = open(next);
        }
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, giving a fully shown screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the screen's first replies arrive before it is shown.
        Screens.waitFor(3000, () -> false);
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        // For example, a MainActivity reached as the fourth screen is named 04-MainActivity.
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        File file = Screens.shot(activity, screens, name);
        System.out.println("== " + name + " (" + file + ")");
        System.out.println(Screens.texts(activity));
    }
}
