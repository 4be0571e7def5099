package cn.valsaria.tools.app.code.soul;

/** Texts of SoulBubbleSelectDialog's rows. */
public final class SoulBubbleHelper {
    private SoulBubbleHelper() {
    }

    /** The bubble's target as its row shows it: the given one, else the hidden default text. */
    public static String resolveTargetText(String target) {
        return target != null ? target : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    }
}
