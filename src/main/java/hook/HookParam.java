package hook;

import args.ArgSlot;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.InvocationTargetException;

/** One call of a hooked member as the module's callbacks see it. */
public final class HookParam {
    public final XC_MethodHook.MethodHookParam param;
    public final XC_MethodHook.MethodHookParam methodParam;

    public HookParam(XC_MethodHook.MethodHookParam param) {
        this.param = param;
        this.methodParam = param;
    }

    public ArgSlot arg(int index) {
        return new ArgSlot(param.args, index);
    }

    public void setResult(Object result) {
        param.setResult(result);
    }

    /** The call returns its argument at index. */
    public void skipArg(int index) {
        param.setResult(param.args[index]);
    }

    /** Calls the original member with these arguments; what it throws passes through. */
    public Object proceed(Object[] args) {
        try {
            return XposedBridge.invokeOriginalMethod(param.method, param.thisObject, args);
        } catch (InvocationTargetException e) {
            throw HookParam.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object invokeOriginal(Object[] args) {
        return proceed(args);
    }

    public Object callOriginal(Object[] args) {
        return proceed(args);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
