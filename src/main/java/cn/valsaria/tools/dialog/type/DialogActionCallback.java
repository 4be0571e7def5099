/*
 * One Function1 class serves several dialog callbacks and picks its behaviour from the kind set at
 * construction. Kinds 0 to 2 take a MessageDialog and run the optional callback. Kind 3 delegates
 * to RegisterDialog.onMessageConfirm. Any other kind takes a SimpleActionItem, runs the callback
 * and dismisses DouYinAlbumHook.dialog.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.SimpleActionItem;

import app.hook6.DouYinAlbumHook;

public final class DialogActionCallback implements Function1 {
    /**
     * Selects the branch in invoke; negative values and values above 3 all fall into the default
     * branch.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;

    public DialogActionCallback(kotlin.jvm.functions.Function0 actionCallback, int i) {
        this.kind = i;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                return RegisterDialog.onMessageConfirm(this.callback, (MessageDialog) obj);
            default:
                SimpleActionItem item = (SimpleActionItem) obj;
                // Unlike kinds 0 to 2, the callback is invoked without a null check, so this kind
                // needs a non-null callback.
                this.callback.invoke();
                BaseUniversalDialog dialog = DouYinAlbumHook.dialog;
                // Dismissal is skipped when the static dialog field is null.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
