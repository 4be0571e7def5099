package app.text;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import hook.HookParam;
import hook.ResultMode;

import java.lang.reflect.Member;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Hooks each member of a list with callbacks taking a HookParam. The module code names the slots differently
 * file by file: beforeHook, afterCallback and fallback run before the call; afterHook, handler, action and
 * callback after it, except that in REPLACE mode callback replaces the call; errorCallback always replaces it.
 * A replacement's return value is the call's result.
 */
public final class HookChain {
    public final List<? extends Member> members;
    public final ResultMode mode;
    public Function1 beforeHook;
    public Function1 afterCallback;
    public Function1 fallback;
    public Function1 afterHook;
    public Function1 handler;
    public Function1 action;
    public Function1 callback;
    public Function1 errorCallback;

    public HookChain(List<? extends Member> members, ResultMode mode) {
        this.members = members;
        this.mode = mode;
    }

    public HookChain before(Function1 callback) {
        beforeHook = callback;
        return this;
    }

    public HookChain after(Function1 callback) {
        afterHook = callback;
        return this;
    }

    public HookChain addCallback(Function1 callback) {
        this.callback = callback;
        return this;
    }

    public void hook() {
        Function1 replacement = errorCallback != null ? errorCallback : mode == ResultMode.REPLACE ? callback : null;
        Function1 after = mode == ResultMode.REPLACE ? null : callback;
        XC_MethodHook hook = new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) {
                HookParam hookParam = new HookParam(param);
                invokeAll(hookParam, beforeHook, afterCallback, fallback);
                if (replacement != null) {
                    try {
                        param.setResult(replacement.invoke(hookParam));
                    } catch (Throwable t) {
                        param.setThrowable(t);
                    }
                }
            }

            @Override
            protected void afterHookedMethod(MethodHookParam param) {
                invokeAll(new HookParam(param), afterHook, handler, action, after);
            }
        };
        for (Member member : members) {
            XposedBridge.hookMethod(member, hook);
        }
    }

    public void install() {
        hook();
    }

    public void run() {
        hook();
    }

    public void start() {
        hook();
    }

    public void execute() {
        hook();
    }

    public void commit() {
        hook();
    }

    public void apply() {
        hook();
    }

    private static void invokeAll(HookParam param, Function1... callbacks) {
        for (Function1 callback : callbacks) {
            if (callback != null) {
                callback.invoke(param);
            }
        }
    }
}
