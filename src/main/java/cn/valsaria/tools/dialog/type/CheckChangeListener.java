package cn.valsaria.tools.dialog.type;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int $kind;
    public final WxAutoReplyTaskEditDialog this$0;

    public CheckChangeListener(WxAutoReplyTaskEditDialog wxAutoReplyTaskEditDialog, int i) {
        this.$kind = i;
        this.this$0 = wxAutoReplyTaskEditDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.$kind) {
            case 0:
                WxAutoReplyTaskEditDialog.createListeners$lambda$3(this.this$0, compoundButton, z);
                return;
            case 1:
                WxAutoReplyTaskEditDialog.createListeners$lambda$6(this.this$0, compoundButton, z);
                return;
            default:
                WxAutoReplyTaskEditDialog.createListeners$lambda$8(this.this$0, compoundButton, z);
                return;
        }
    }
}
