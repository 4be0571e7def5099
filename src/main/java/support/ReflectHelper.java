package support;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality and null checks under the names the module code calls them by. */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkNotEmpty(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkType(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
