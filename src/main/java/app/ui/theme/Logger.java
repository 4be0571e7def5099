package app.ui.theme;

import android.util.Log;

/** Logs its arguments, joined by spaces (throwables with their stack trace), under one tag. */
public final class Logger {
    public static final String TAG = "cn.valsaria.tools";
    public static final String tag = TAG, defaultTag = TAG, DEFAULT_TAG = TAG, LOG_TAG = TAG, INSTANCE = TAG;

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void i(Object... args) {
        print(Log.INFO, args);
    }

    public static void log(Object... args) {
        print(Log.INFO, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    private static void print(int priority, Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        Log.println(priority, TAG, sb.toString());
    }
}
