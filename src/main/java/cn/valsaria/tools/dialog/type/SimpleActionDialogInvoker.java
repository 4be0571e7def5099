package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function0;

public final class SimpleActionDialogInvoker implements Function0 {
    public final int kind;
    public final SimpleActionDialog dialog;
    public final int argument;

    public SimpleActionDialogInvoker(SimpleActionDialog dialog, int argument, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SimpleActionDialog.notifyItemChangedAt(this.dialog, this.argument);
            default:
                return SimpleActionDialog.refreshItemAt(this.dialog, this.argument);
        }
    }
}
