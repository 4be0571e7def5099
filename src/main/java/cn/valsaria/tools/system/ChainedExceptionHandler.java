/*
 * Uncaught exception handler that first hands the throwable to CrashLogger as a non-main-thread
 * crash, then forwards the same thread and throwable to the wrapped handler when one was given.
 */
package cn.valsaria.tools.system;

public final class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public ChainedExceptionHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        CrashLogger.INSTANCE.getClass();
        CrashLogger.handleCrash(ex, false);
        Thread.UncaughtExceptionHandler delegate = this.delegate;
        if (delegate != null) {
            delegate.uncaughtException(thread, ex);
        }
    }
}
