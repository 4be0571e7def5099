package cn.valsaria.tools.dialog.type;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final BaseUniversalDialog dialog;
    public final int kind;

    public DialogKeyListener(BaseUniversalDialog baseUniversalDialog, int kind) {
        this.kind = kind;
        this.dialog = baseUniversalDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return HookSetDialog.handleKey((HookSetDialog) this.dialog, dialogInterface, keyCode, keyEvent);
            default:
                return SimpleActionDialog.onKeyBack$lambda$15((SimpleActionDialog) this.dialog, dialogInterface, keyCode, keyEvent);
        }
    }
}
