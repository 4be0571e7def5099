package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.json.SimpleActionItem;

public final class HookSetActionDispatcher implements Function1 {
    public final int kind;
    public final HookSetDialog dialog;

    public HookSetActionDispatcher(int i, HookSetDialog hookSetDialog) {
        this.kind = i;
        this.dialog = hookSetDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return HookSetDialog.onDialogActionItem0(this.dialog, (SimpleActionItem) obj);
            case 1:
                return HookSetDialog.onDialogActionItem1(this.dialog, (SimpleActionItem) obj);
            case 2:
                return HookSetDialog.onDialogActionItem2(this.dialog, (SimpleActionItem) obj);
            case 3:
                return HookSetDialog.onDialogMessage3(this.dialog, (MessageDialog) obj);
            case 4:
                return HookSetDialog.onDialogMessage4(this.dialog, (MessageDialog) obj);
            case 5:
                return HookSetDialog.onDialogText5(this.dialog, (String) obj);
            default:
                return HookSetDialog.onDialogText6(this.dialog, (String) obj);
        }
    }
}
