package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyMode;

public abstract class AutoReplyModeSwitchMap {
    public static final int[] $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyMode;

    static {
        int[] ordinals = new int[AutoReplyMode.values().length];
        try {
            ordinals[AutoReplyMode.THIRD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AutoReplyMode.FOURTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AutoReplyMode.FIFTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyMode = ordinals;
    }
}
