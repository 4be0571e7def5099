package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

public final class WxContextCandidatePickerDialogInvoker implements Function1 {
    public final int kind;
    public final WxContextCandidatePickerDialog dialog;

    public WxContextCandidatePickerDialogInvoker(WxContextCandidatePickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return WxContextCandidatePickerDialog.dismissOnPositive(this.dialog, (WxContextCandidatePickerDialog) obj);
            default:
                return WxContextCandidatePickerDialog.dismissOnNegative(this.dialog, (WxContextCandidatePickerDialog) obj);
        }
    }
}
