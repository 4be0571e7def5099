package compat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.DrawableUtils;

/** Drawable fixes and tint-mode parsing for image tinting. */
public final class AccountGuard {
    /** Older platforms needed drawable containers mended before tinting; the SDKs run here do not. */
    public static void wrap(Drawable drawable) {
    }

    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}
