package cn.valsaria.tools.app.code.wechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callbacks merged by kind: 4 and 5 run before and after the hidden method(long, boolean) that
 * ViewTextHookInstaller hooks, 6 before the hidden dialog method(String, boolean, boolean, boolean); the type is also
 * DeviceMonitor's stateCallback. The first commit holds none of their bodies: each lets the call pass unchanged.
 */
public class WxCallback implements Function1<Object, Object> {
    public final int kind;

    public WxCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
