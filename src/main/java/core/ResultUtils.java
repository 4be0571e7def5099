package core;

/**
 * A boxed kotlin.Result as the decompiled Java code builds and reads it (value is the raw outcome:
 * the success value or a kotlin.Result.Failure), with the static helpers on raw outcomes.
 */
public final class ResultUtils {
    public final Object value;

    public ResultUtils(Object value) {
        this.value = value;
    }

    public final Object unwrap() {
        return value;
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }

    public static Throwable getError(Object value) {
        return exceptionOrNull(value);
    }

    public static Throwable exceptionOf(Object value) {
        return exceptionOrNull(value);
    }

    public static Throwable errorOf(Object value) {
        return exceptionOrNull(value);
    }

    public static boolean isFailure(Object value) {
        return value instanceof kotlin.Result.Failure;
    }
}
