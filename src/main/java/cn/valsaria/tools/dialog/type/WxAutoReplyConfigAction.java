/*
 * A Function2 bound to a WxAutoReplyUserConfigDialog that sends both arguments, cast to Integer,
 * to one of five static handlers on that dialog, chosen by kind and returning the handler's
 * result. Kinds 0 to 3 each pick their own handler, and any other value picks
 * onProactiveRangeChanged2.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function2;

/* Lambda: Function2 callbacks bound to WxAutoReplyUserConfigDialog */

public final class WxAutoReplyConfigAction implements Function2 {
    public final int kind;
    public final WxAutoReplyUserConfigDialog dialog;

    public WxAutoReplyConfigAction(WxAutoReplyUserConfigDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        // An argument that is not an Integer makes the cast throw a ClassCastException before any
        // handler runs.
        switch (this.kind) {
            case 0: return WxAutoReplyUserConfigDialog.onPersonaStrategyRangeChanged(this.dialog, (Integer) t, (Integer) u);
            case 1: return WxAutoReplyUserConfigDialog.onPersonaStrategyRangeChanged2(this.dialog, (Integer) t, (Integer) u);
            case 2: return WxAutoReplyUserConfigDialog.onPersonaStrategyChanged(this.dialog, (Integer) t, (Integer) u);
            case 3: return WxAutoReplyUserConfigDialog.onProactiveRangeChanged(this.dialog, (Integer) t, (Integer) u);
            default: return WxAutoReplyUserConfigDialog.onProactiveRangeChanged2(this.dialog, (Integer) t, (Integer) u);
        }
    }
}
