package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The message tools' second voice-file item (kind 1): its body is lost from the first commit. */
public final class FileRenameAction implements Function1<Object, Unit> {
    public final SimpleActionDialog dialog;
    public final int kind;

    public FileRenameAction(SimpleActionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        throw new IllegalStateException("FileRenameAction kind " + kind + ": body lost");
    }
}
