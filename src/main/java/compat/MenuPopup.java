package compat;

import android.graphics.drawable.Drawable;

import tint.Encoder;

/** Applies a tint to a drawable for the given view state. */
public final class MenuPopup {
    public static void applyTintList(Drawable drawable, Encoder tint, int[] state) {
        if (tint.mHasTintList) {
            drawable.setTint(tint.mTintList.getColorForState(state, tint.mTintList.getDefaultColor()));
        }
        if (tint.mHasTintMode) {
            drawable.setTintMode(tint.mTintMode);
        }
    }
}
