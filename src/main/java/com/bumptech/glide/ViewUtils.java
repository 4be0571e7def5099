package com.bumptech.glide;

import android.view.View;

import java.util.Set;

/** Host dex/version info read by the version cache, and aliases of {@link c} helpers. */
public final class ViewUtils {
    public static long dexStartTime, mainDexVersionCode, cachedVersionCode;
    public static String mainDexVersionName = "";

    public static String xorBytesToString(byte[] data, byte[] key) {
        return c.t(data, key);
    }

    public static Set<String> setOf(String[] items) {
        return c.j0(items);
    }

    public static float dipToPx(int dp) {
        return c.A(dp);
    }

    public static void hideKeyboard(View view) {
        c.N(view);
    }
}
