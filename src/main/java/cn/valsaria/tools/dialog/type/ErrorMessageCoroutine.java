/*
 * Suspend lambda that hands a stored Exception's message to a string callback. When the exception
 * carries no message, a fixed fallback string from c.t is sent in its place. It runs straight
 * through with no suspension point and returns Unit.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Function1 callback;

    public final Exception error;

    /**
     * The continuation comes first, then the callback, then the exception, unlike the sibling
     * coroutines; create passes them in this same order.
     */
    public ErrorMessageCoroutine(kotlin.coroutines.Continuation continuation, Function1 resultCallback, Exception exc) {
        super(2, continuation);
        this.callback = resultCallback;
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorMessageCoroutine(continuation, this.callback, this.error);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorMessageCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        String message = this.error.getMessage();
        // Example: new Exception() has a null message, so the fallback is sent; new
        // Exception("timeout") sends "timeout".
        if (message == null) {
            str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            str = message;
        }
        this.callback.invoke(str);
        return kotlin.Unit.INSTANCE;
    }
}
