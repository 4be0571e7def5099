package cn.valsaria.tools.app.code.wechat;

import app.cache.CacheStore;
import app.home.AppContext2;
import app.ui.theme.TipView;

import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.XiguaMethodHooker;

/**
 * The message tools' time item (kind 1): the message's time, its edited one if recorded, is typed in an InputDialog
 * and recorded under the message id (the record type is hidden); WxDialogAction 7 drops it again.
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
                .setPositiveButton(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, input -> {
                    try {
                        Date date = format.parse(((InputDialog) input).getInputText().trim());
                        CacheStore.saveRecordWithDefaults(String.valueOf(msgId), 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(date.getTime()));
                        XiguaMethodHooker.registerDefaultHook();
                    } catch (ParseException e) {
                        TipView.holder.showError(e.getMessage());
                    }
                    return Unit.INSTANCE;
                }).show();
        return Unit.INSTANCE;
    }
}
