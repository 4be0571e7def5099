package cn.valsaria.tools.app.code.soul;

/** Helpers the coroutine bodies call under this name. */
public final class SoulUtils {
    public static void throwOnFailure(Object result) {
        ErrorLogger.throwOnFailure(result);
    }
}
