package cn.valsaria.tools.app.code.soul;

import hook.HookParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** SoulHelper's hook callbacks on hidden host methods: 19 notes when the call comes, 26 keeps its argument. */
public final class SoulHookCallback implements Function1<HookParam, Unit> {
    private final int kind;

    public SoulHookCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(HookParam param) {
        if (kind == 19) {
            SoulHelper.lastTime = System.currentTimeMillis();
        } else {
            SoulHelper.cachedObject = param.param.args[0];
        }
        return Unit.INSTANCE;
    }
}
