/*
 * Routes one Kotlin callback to a static WxAutoReplySettingsDialog handler chosen by opcode,
 * passing the bound dialog and the cast argument.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

public final class WxAutoReplyAction implements Function1 {
    public final WxAutoReplySettingsDialog dialog;
    public final int opcode;

    public WxAutoReplyAction(WxAutoReplySettingsDialog dialog, int opcode) {
        this.opcode = opcode;
        this.dialog = dialog;
    }


    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Opcode 0 casts the argument to the dialog type, 1 to Boolean, and any other opcode also
        // to Boolean; an argument of the wrong type throws ClassCastException.
        switch (opcode) {
            case 0:
                return WxAutoReplySettingsDialog.dismissOnCancel(dialog, (WxAutoReplySettingsDialog) obj);
            case 1:
                return WxAutoReplySettingsDialog.applyExtrasFlagA(dialog, (Boolean) obj);
            default:
                return WxAutoReplySettingsDialog.applyExtrasFlagB(dialog, ((Boolean) obj));
        }
    }
}
