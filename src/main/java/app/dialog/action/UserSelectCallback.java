/*
 * Adapts UserSelectDialog's positive and negative click handlers to a Kotlin one-argument
 * function. Kind 0 calls onPositiveClick and any other kind calls onNegativeClick, each with the
 * stored dialog and the argument cast to UserSelectDialog.
 */
package app.dialog.action;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;

public final class UserSelectCallback implements Function1 {
    public final int kind;
    public final UserSelectDialog dialog;

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0:
                return UserSelectDialog.onPositiveClick(dialog, (UserSelectDialog) it);
            default:
                return UserSelectDialog.onNegativeClick(dialog, (UserSelectDialog) it);
        }
    }

    /**
     * The dialog comes first and the kind second, which is the reverse of the field order.
     */
    public UserSelectCallback(
            UserSelectDialog dialog,
            int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
