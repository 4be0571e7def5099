package cn.valsaria.tools.app.code.wechat;

import app.core.HookContext;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The message tools' resend item (kind 1): as the menu's resend item 99998, WxHookCallback 29 sends the message again. */
public final class ResetStateAction implements Function1<Object, Unit> {
    public final HookContext context;
    public final SimpleActionDialog dialog;
    public final int kind;

    public ResetStateAction(HookContext context, SimpleActionDialog dialog, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        dialog.dismiss();
        context.onLoaded(null, new WxHookCallback(29));
        return Unit.INSTANCE;
    }
}
