package cn.valsaria.tools.app.code.wechat;

import app.ui.theme.TipView;

import java.util.Locale;

import unnamed.XiguaMethodHooker;

/** Local names for WeChat groups: shown in a group's chat title, set in an input dialog (SwitchAction 2). */
public final class WxViewHelper {
    public static final WxViewHelper INSTANCE = new WxViewHelper();

    /** The group-name switch (its key hidden). */
    public static boolean isEnabled() {
        return com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static boolean isValidGroup(String name) {
        return name != null && !name.trim().isEmpty();
    }

    /** The form the contact table searches the name by. */
    public static Object normalizeKey(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    public static void showTip() {
        TipView.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /** Shows WeChat again with the new name. */
    public static void setupRuntime() {
        XiguaMethodHooker.registerDefaultHook();
    }
}
