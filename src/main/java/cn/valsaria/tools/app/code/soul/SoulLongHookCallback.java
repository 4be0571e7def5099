package cn.valsaria.tools.app.code.soul;

import hook.HookParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** After a host method taking a time: shows that date and the whole years since it. */
public final class SoulLongHookCallback implements Function1<HookParam, Unit> {
    public SoulLongHookCallback(int kind) {
    }

    @Override
    public Unit invoke(HookParam param) {
        SoulHelper.showDateToast((Long) param.param.args[0], false);
        return Unit.INSTANCE;
    }
}
