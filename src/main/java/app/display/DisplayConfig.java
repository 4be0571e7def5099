/*
 * Captures display settings from a Context once, at construction: a theme boolean flag, three
 * integers from c.z and the screen density; every field is final, so the values are fixed for the
 * instance's life.
 */
package app.display;

import app.ui.theme.AppUtils;

import android.content.Context;

import com.bumptech.glide.c;

public final class DisplayConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5.
     */
    public static final int minPadding = (int) Math.round(5.1000000000000005);
    public final int columnCount;
    public final boolean enabled;
    public final float density;
    public final int itemSpacing;
    public final int rowCount;

    public DisplayConfig(Context context) {
        this.enabled = AppUtils.getThemeBoolean(context, 2063860125, false);
        this.columnCount = c.z(context, 2063860124, 0);
        this.rowCount = c.z(context, 2063860123, 0);
        this.itemSpacing = c.z(context, 2063859988, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
