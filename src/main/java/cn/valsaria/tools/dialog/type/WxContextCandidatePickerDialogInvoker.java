package cn.valsaria.tools.dialog.type;

import b3.ResultCallback;

public final class WxContextCandidatePickerDialogInvoker implements ResultCallback {
    public final int kind;
    public final WxContextCandidatePickerDialog dialog;

    public WxContextCandidatePickerDialogInvoker(WxContextCandidatePickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // b3.ResultCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return WxContextCandidatePickerDialog.dismissOnPositive(this.dialog, (WxContextCandidatePickerDialog) obj);
            default:
                return WxContextCandidatePickerDialog.dismissOnNegative(this.dialog, (WxContextCandidatePickerDialog) obj);
        }
    }
}
