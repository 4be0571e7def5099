package app.hook3;

import cn.valsaria.tools.app.code.soul.SoulHelper;

import de.robv.android.xposed.XC_MethodHook;

/** Host hooks that keep the host object they see: kind 16, each new Soul object SoulHelper works on. */
public final class HookDispatcher2 extends XC_MethodHook {
    private final int kind;

    public HookDispatcher2(int kind) {
        this.kind = kind;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        if (kind == 16) {
            SoulHelper.cachedObject = param.thisObject;
        }
    }
}
