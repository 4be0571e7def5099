/*
 * Turns calls on a dynamic proxy into one of two outcomes, chosen by the invoked method's name.
 * One outcome passes the first argument to the callback. The other logs a failure tagged with the
 * stored class and method names, then hands a Throwable to the error sink. Calls under any other
 * name do nothing, and every call returns null.
 */
package app.audio2;

import runtime.Checks;
import app.hook3.ActionHandler;
import app.tasks.DialogCallbackHandler;
import app.ui.theme.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ErrorLoggingHandler implements InvocationHandler {

    public final String className;
    public final String methodName;
    public final DialogCallbackHandler errorSink;
    public final ActionHandler callback;
    public ErrorLoggingHandler(
            final String className,
            final String methodName,
            final DialogCallbackHandler errorSink,
            final ActionHandler callback
    ) {
        this.className = className;
        this.methodName = methodName;
        this.errorSink = errorSink;
        this.callback = callback;
    }

    @Override
    public final Object invoke(
            final Object proxy,
            final Method method,
            final Object[] args
    ) {
        final String name = method.getName();
        if (Checks.areEqual(name, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            if (args != null) {
                final Object arg0 = args[0];
                if (arg0 != null) callback.invoke(arg0);
            }
        } else if (Checks.areEqual(name, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            // A missing args array or a first argument that is not a Throwable both leave error
            // null here.
            final Object firstArg = (args != null) ? args[0] : null;
            final Throwable error = (firstArg instanceof Throwable) ? (Throwable) firstArg : null;
            // String concatenation turns a null message or a null throwable into the text null, so
            // a line is still logged.
            Logger.error(new Object[]{Logger.TAG, className + "." + methodName + ": " + errorLabel(error)});
            // The sink never receives null: an IllegalStateException stands in when no Throwable
            // came through.
            final Throwable ti = (error != null) ? error
                    : new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            errorSink.invoke(ti);
        }
        return null;
    }

    private static String errorLabel(final Throwable error) {
        if (error != null) {
            return error.getMessage();
        } else {
            return null;
        }
    }
}
