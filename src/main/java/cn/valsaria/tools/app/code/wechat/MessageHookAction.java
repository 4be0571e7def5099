package cn.valsaria.tools.app.code.wechat;

import app.home.AppContext2;

import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The message tools' time item (kind 1): the message's time, its edited one if recorded, is typed in an InputDialog
 * and recorded under the message id by SwitchAction 1 (the message as a row without views); WxDialogAction 7 drops it.
 */
public final class MessageHookAction implements Function1<Object, Unit> {
    public final RecordLog record;
    public final long msgId;
    public final SimpleActionDialog dialog;
    public final int kind;

    public MessageHookAction(RecordLog record, long msgId, SimpleActionDialog dialog, int kind) {
        this.record = record;
        this.msgId = msgId;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        dialog.dismiss();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long shown = record == null ? System.currentTimeMillis() : Long.parseLong(record.getValue());
        new InputDialog(AppContext2.topActivity()).setInitialText(format.format(new Date(shown)))
                .setPositiveButton(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, input -> (Unit) new SwitchAction(format, 1,
                        new BindData(null, null, shown, 0, null, null, null, null, msgId, null)).invoke(((InputDialog) input).getInputText().trim())).show();
        return Unit.INSTANCE;
    }
}
