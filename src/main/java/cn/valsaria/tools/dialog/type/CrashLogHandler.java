package cn.valsaria.tools.dialog.type;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import java.io.File;

public final class CrashLogHandler implements FileClickCallback {
    public final int kind;
    public final CrashLogDialog dialog;
    public final Context context;

    public CrashLogHandler(CrashLogDialog crashLogDialog, Context context, int i) {
        this.kind = i;
        this.dialog = crashLogDialog;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CrashLogDialog crashLogDialog = (CrashLogDialog) obj;
                return CrashLogDialog.onConfirmDialog(this.dialog, this.context, crashLogDialog);
            default:
                File file = (File) obj;
                return CrashLogDialog.onLogFile(this.dialog, this.context, file);
        }
    }
}
