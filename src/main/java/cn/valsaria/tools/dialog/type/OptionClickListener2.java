package cn.valsaria.tools.dialog.type;

import android.view.View;

public final class OptionClickListener2 implements View.OnClickListener {
    public final int $kind;
    public final kotlin.Pair $triggerPair;
    public final WxAutoReplyTaskEditDialog this$0;

    public OptionClickListener2(kotlin.Pair pair, WxAutoReplyTaskEditDialog wxAutoReplyTaskEditDialog, int i) {
        this.$kind = i;
        this.$triggerPair = pair;
        this.this$0 = wxAutoReplyTaskEditDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.$kind != 0) {
            WxAutoReplyTaskEditDialog.showReplyModeMenuV164$lambda$88$lambda$87$lambda$85(this.$triggerPair, this.this$0, view);
        } else {
            WxAutoReplyTaskEditDialog.showTriggerModeMenuV164$lambda$82$lambda$81$lambda$79(this.$triggerPair, this.this$0, view);
        }
    }
}
