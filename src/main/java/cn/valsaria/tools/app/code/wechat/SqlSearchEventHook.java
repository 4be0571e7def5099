package cn.valsaria.tools.app.code.wechat;

import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.MethodData;

/** WeChat's contact search as the close-friend hooks found it: its class and method (DexKit) and the running search. */
public final class SqlSearchEventHook {
    public static Object hookTarget;
    public static ClassData sqlSearchClass;
    public static MethodData sqlSearchMethod;
}
