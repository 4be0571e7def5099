/*
 * Static helpers for edge-to-edge layouts. One stops the decor view from fitting system windows,
 * and the other lets hidden system bars reappear briefly when swiped. Both APIs require Android
 * 11.
 */
package app.window;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class WindowUtils {

    public static void disableDecorFit(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setSwipeBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
