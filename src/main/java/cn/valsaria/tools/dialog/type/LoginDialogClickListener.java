/*
 * One click-listener class serves two LoginDialog buttons. Mode 0 forwards the click to
 * LoginDialog.onPasswordResetClick, and every other mode forwards it to onRegisterClick, each with
 * the stored dialog, the context and the clicked view.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.View;

public final class LoginDialogClickListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased; any other value, negatives included, runs the register handler.
     */
    public final int mode;
    public final LoginDialog dialog;
    public final Context context;

    public LoginDialogClickListener(LoginDialog dialog, Context context, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LoginDialog.onPasswordResetClick(this.dialog, this.context, view);
                break;
            default:
                LoginDialog.onRegisterClick(this.dialog, this.context, view);
                break;
        }
    }
}
