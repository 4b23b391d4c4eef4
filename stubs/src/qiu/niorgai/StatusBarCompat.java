/* Stand-in for StatusBarCompat (qiu.niorgai): lets an activity's content draw under the status bar. */
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Lays the content out under the status bar. With hideStatusBarBackground the bar is fully
     * transparent; otherwise the window's translucent-status flag keeps the system's dim scrim.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        // No API-level branch here, unlike StatusBarCompat, which picks its KitKat or Lollipop
        // path by SDK version.
        Window window = activity.getWindow();
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
