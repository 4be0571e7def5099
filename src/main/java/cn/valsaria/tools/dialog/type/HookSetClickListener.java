package cn.valsaria.tools.dialog.type;

import android.view.View;

public final class HookSetClickListener implements View.OnClickListener {
    public final int kind;
    public final HookSetDialog dialog;

    public HookSetClickListener(int i, HookSetDialog hookSetDialog) {
        this.kind = i;
        this.dialog = hookSetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HookSetDialog.onDialogClick0(this.dialog, view);
                break;
            case 1:
                HookSetDialog.onDialogClick1(this.dialog, view);
                break;
            default:
                HookSetDialog.onDialogClick2(this.dialog, view);
                break;
        }
    }
}
