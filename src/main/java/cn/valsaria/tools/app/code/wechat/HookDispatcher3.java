package cn.valsaria.tools.app.code.wechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luckypray.dexkit.result.MethodData;

/**
 * One-argument callbacks merged by kind: 7 and 8 take the methods WxMethodLocator's two DexKit queries find and keep
 * them in WxMethodLocator.matchedMethod. The type is also DeviceMonitor's network callback, whose body the first
 * commit lacks (it lets the change pass).
 */
public class HookDispatcher3 implements Function1<Object, Object> {
    public final int kind;

    public HookDispatcher3(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 7 || kind == 8) {
            WxMethodLocator.matchedMethod = (MethodData) value;
        }
        return Unit.INSTANCE;
    }
}
