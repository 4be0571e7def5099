package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function0;

public final class CandidatePickerSupplier implements Function0 {
    public final WxContextCandidatePickerDialog dialog;
    public final int kind;

    public CandidatePickerSupplier(WxContextCandidatePickerDialog wxContextCandidatePickerDialog, int kind) {
        this.kind = kind;
        this.dialog = wxContextCandidatePickerDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WxContextCandidatePickerDialog.buildButtons$lambda$15$lambda$8(this.dialog);

            case 1:
                return WxContextCandidatePickerDialog.buildButtons$lambda$15$lambda$12(this.dialog);
            case 2:
                return WxContextCandidatePickerDialog.buildButtons$lambda$15$lambda$7(this.dialog);
            default:
                return WxContextCandidatePickerDialog.buildButtons$lambda$15$lambda$6(this.dialog);
        }
    }
}
