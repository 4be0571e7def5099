/*
 * Supplies theme colours as ARGB ints, parsed with Color.parseColor from strings returned by
 * com.bumptech.glide.c.t. The five constants are fixed when the class loads. Each method taking a
 * Context chooses its night or day string through isNightMode on every call, so the result follows
 * the context's current configuration. Color.parseColor throws IllegalArgumentException for a
 * string it cannot parse. In a static initialiser, that surfaces as ExceptionInInitializerError on
 * first use of the class.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

public abstract class ThemeColors {


    /**
     * Parsed once at class initialisation, so these do not change with night mode.
     */
    public static final int colorSurface = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    public static final int colorOutline = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

    public static final int colorAccent = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    public static final int colorDivider = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    public static final int colorText = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));


    /**
     * The first string is used in night mode and the second otherwise; every method below except
     * pressedColor follows the same pattern.
     */
    public static int primaryColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int secondaryColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int surfaceColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int dividerColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int textColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int hintColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int iconColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static int rippleColor(Context context) {
        return Color.parseColor(isNightMode(context)
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /**
     * Gives the same value as rippleColor for the same context.
     */
    public static int pressedColor(Context context) {
        return rippleColor(context);
    }

    /**
     * Only UI_MODE_NIGHT_YES counts as night; UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
     * give false.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
