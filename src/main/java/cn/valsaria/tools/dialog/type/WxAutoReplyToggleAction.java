/*
 * Routes one value from a config dialog callback to one of nineteen static handlers on
 * WxAutoReplyUserConfigDialog, chosen by the kind fixed at construction. Each instance stands for
 * one control, so a single class serves many switches and pickers of the dialog. The captured
 * dialog is always passed first, followed by the unboxed or cast argument.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

/** Forwards one of the config dialog's option callbacks, selected by kind. */
public final class WxAutoReplyToggleAction implements Function1 {
    public final int kind;
    public final WxAutoReplyUserConfigDialog dialog;

    /**
     * Takes the dialog first and kind second, the reverse of the field order; a kind the switch
     * does not list still works but lands in the default.
     */
    public WxAutoReplyToggleAction(WxAutoReplyUserConfigDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final Object invoke(Object arg) {
        // arg is cast per case: kinds 0, 4 and 17 expect an Integer, 12 and 13 expect a dialog,
        // and the rest expect a Boolean. A wrong type throws ClassCastException, and a null
        // Integer or Boolean throws NullPointerException on unboxing.
        switch (kind) {
            case 0: return WxAutoReplyUserConfigDialog.onProactiveIntervalChanged(dialog, ((Integer) arg).intValue());
            case 1: return WxAutoReplyUserConfigDialog.onProactiveSettingChanged(dialog, ((Boolean) arg).booleanValue());
            case 2: return WxAutoReplyUserConfigDialog.onProactiveSettingToggled(dialog, ((Boolean) arg).booleanValue());
            case 3: return WxAutoReplyUserConfigDialog.onProactiveToggled(dialog, ((Boolean) arg).booleanValue());
            case 4: return WxAutoReplyUserConfigDialog.onPersonaStrategyModeChanged(dialog, ((Integer) arg).intValue());
            case 5: return WxAutoReplyUserConfigDialog.onProactiveMessageToggled(dialog, ((Boolean) arg).booleanValue());
            case 6: return WxAutoReplyUserConfigDialog.onPersonaReplyEnabledChanged(dialog, ((Boolean) arg).booleanValue());
            case 7: return WxAutoReplyUserConfigDialog.onPersonaStrategyEnabledChanged(dialog, ((Boolean) arg).booleanValue());
            case 8: return WxAutoReplyUserConfigDialog.onPersonaStrategyToggled(dialog, ((Boolean) arg).booleanValue());
            case 9: return WxAutoReplyUserConfigDialog.onPersonaStrategyAllowChanged(dialog, ((Boolean) arg).booleanValue());
            case 10: return WxAutoReplyUserConfigDialog.onPersonaStrategyEnabled(dialog, ((Boolean) arg).booleanValue());
            case 11: return WxAutoReplyUserConfigDialog.onPersonaSwitchChanged(dialog, ((Boolean) arg).booleanValue());
            // Cases 12 and 13 pass both the captured dialog and the argument dialog, which need
            // not be the same instance.
            case 12: return WxAutoReplyUserConfigDialog.onDialogCreated(dialog, (WxAutoReplyUserConfigDialog) arg);
            case 13: return WxAutoReplyUserConfigDialog.onDialogInit(dialog, (WxAutoReplyUserConfigDialog) arg);
            case 14: return WxAutoReplyUserConfigDialog.onVirtualPersonaAutoReplyChanged(dialog, ((Boolean) arg).booleanValue());
            case 15: return WxAutoReplyUserConfigDialog.onVirtualPersonaToggled(dialog, ((Boolean) arg).booleanValue());
            case 16: return WxAutoReplyUserConfigDialog.onVirtualPersonaEnabledChanged(dialog, ((Boolean) arg).booleanValue());
            case 17: return WxAutoReplyUserConfigDialog.onVirtualPersonaChanged(dialog, ((Integer) arg).intValue());
            // Every kind outside 0 to 17, negatives included, reaches this Boolean handler, so a
            // mistyped kind shows up here rather than as an error.
            default: return WxAutoReplyUserConfigDialog.onPersonaReplyToggled(dialog, ((Boolean) arg).booleanValue());
        }
    }
}
