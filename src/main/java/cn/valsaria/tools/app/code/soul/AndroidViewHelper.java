package cn.valsaria.tools.app.code.soul;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.List;

import cn.valsaria.tools.dialog.type.ErrorReportDialog;

import kotlin.Pair;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

/** Shared helpers: closing with a pending failure, pairs, the suspend marker and main-thread posts. */
public final class AndroidViewHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Closes the resource; a close failure is added to {@code cause} as suppressed when there is one. */
    public static void closeFinally(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }

    public static void closeWithSuppressed(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }

    public static Object coroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public static <A, B> Pair<A, B> pair(A first, B second) {
        return new Pair<>(first, second);
    }

    public static <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }

    public static <A, B> Pair<A, B> createPair(A first, B second) {
        return new Pair<>(first, second);
    }

    /** Runs the action now when on the main thread, else posts it there. */
    public static void runOnMainThread(Function0<?> action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
        } else {
            MAIN.post(action::invoke);
        }
    }

    /** Lists the error lines in an ErrorReportDialog. */
    public static void showErrorReport(Activity activity, List<String> reports) {
        new ErrorReportDialog(activity).setReports(reports).show();
    }

    public static Class<?> loadClass(String name) {
        return com.bumptech.glide.c.t0(name);
    }

    public static Class<?> findClassOrNull(String name) {
        return loadClass(name);
    }

    public static Class<?> find(String name) {
        return loadClass(name);
    }

    /** The module's own resources. */
    public static android.content.res.Resources resources() {
        return app.home.AppContext2.resources();
    }
}
