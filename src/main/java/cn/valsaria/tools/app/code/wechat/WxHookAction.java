package cn.valsaria.tools.app.code.wechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The message tools' voice and emoji items: 1 forwards the voice message (WxHookCallback 28), 3 saves its file
 * (WxHookCallback 27), the emoji item 2 copies the message's content (WxHookCallback 26).
 */
public final class WxHookAction implements Function1<Object, Unit> {
    public final int kind;

    public WxHookAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        new WxHookCallback(kind == 1 ? 28 : kind == 2 ? 26 : 27).invoke(item);
        return Unit.INSTANCE;
    }
}
