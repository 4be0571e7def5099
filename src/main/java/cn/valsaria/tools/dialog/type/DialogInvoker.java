/*
 * Adapts several dialogs' two-argument callbacks to Kotlin's Function2 by picking a static method
 * from mode and casting the stored target and arg to the types that method expects. Modes 0 to 2
 * and the default read the call arguments as an Integer index and a String, while mode 3 reads a
 * String and a Double.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.json.dy.JsonAutoCommentContext;

import java.util.List;

public final class DialogInvoker implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object target;
    public final Object arg;

    /**
     * Sets mode to 4, which no case lists, so the default branch handles it.
     */
    public DialogInvoker(WxAutoReplySettingsDialog target, List arg) {
        this.mode = 4;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                return GenericLocationPickerDialog.showFavoriteTask((List) arg, (GenericLocationPickerDialog) target, ((Integer) obj).intValue(), (String) obj2);
            case 1:
                return LocationPickerDialog.selectFavoriteLocation((List) arg, (LocationPickerDialog) target, ((Integer) obj).intValue(), (String) obj2);
            case 2:
                return SoulLocationPickerDialog.onFavoriteItemSelected((List) arg, (SoulLocationPickerDialog) target, ((Integer) obj).intValue(), (String) obj2);
            case 3:
                return VoiceFavoriteDialog.submitVoiceTask((JsonAutoCommentContext) arg, (VoiceData) target, (String) obj, ((Double) obj2).doubleValue());
            default:
                return WxAutoReplySettingsDialog.openCustomTemplateAt((WxAutoReplySettingsDialog) target, (List) arg, ((Integer) obj).intValue(), (String) obj2);
        }
    }

    /**
     * The parameter order differs from the fields: the first argument becomes arg and the third
     * becomes target, so callers pass the list or context before the dialog.
     */
    public DialogInvoker(Object obj, int i, Object obj2) {
        this.mode = i;
        this.arg = obj;
        this.target = obj2;
    }
}
