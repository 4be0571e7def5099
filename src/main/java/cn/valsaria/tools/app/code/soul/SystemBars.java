package cn.valsaria.tools.app.code.soul;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class SystemBars {
    /** Lets the window draw the system bars, with dark icons when {@code lightBars}. */
    public static void setup(Window window, boolean lightBars) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBars ? flags | light : flags & ~light);
    }
}
