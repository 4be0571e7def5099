package cn.valsaria.tools.dialog.type;

import java.util.List;

public final class TaskEditCallback implements kotlin.jvm.functions.Function1 {
    public final int $kind;
    public final WxAutoReplyTaskEditDialog this$0;

    public TaskEditCallback(WxAutoReplyTaskEditDialog wxAutoReplyTaskEditDialog, int i) {
        this.$kind = i;
        this.this$0 = wxAutoReplyTaskEditDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.$kind != 0) {
            return WxAutoReplyTaskEditDialog.bindListeners$lambda$38(this.this$0, (WxAutoReplyTaskEditDialog) obj);
        }
        return WxAutoReplyTaskEditDialog.createListeners$lambda$27(this.this$0, (List) obj);
    }
}
