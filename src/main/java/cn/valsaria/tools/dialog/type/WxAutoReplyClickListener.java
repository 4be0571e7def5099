package cn.valsaria.tools.dialog.type;

import android.view.View;

import kotlin.Pair;

public final class WxAutoReplyClickListener implements View.OnClickListener {
    public final int kind;
    public final Pair handler;
    public final WxAutoReplyUserConfigDialog dialog;

    public WxAutoReplyClickListener(Pair pair2, WxAutoReplyUserConfigDialog wxAutoReplyUserConfigDialog, int i) {
        this.kind = i;
        this.handler = pair2;
        this.dialog = wxAutoReplyUserConfigDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WxAutoReplyUserConfigDialog.onReplyModeClicked(this.handler, this.dialog, view);
                break;
            default:
                WxAutoReplyUserConfigDialog.onTriggerModeClicked(this.handler, this.dialog, view);
                break;
        }
    }
}
