/*
 * Coroutine body that takes an exception caught elsewhere and passes an empty string, its message
 * and TipView.holder to c3.h.f, returning whatever that call returns.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * UserInfoQueryCoroutine builds this with the exception caught from its request or from the
     * user info step.
     */
    public final Exception exception;

    public ErrorMessageCoroutine(Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.exception = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorMessageCoroutine(this.exception, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ErrorMessageCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        TipView holder = TipView.holder;
        // getMessage can be null, for example for an exception built without a message; that null
        // is passed on as is.
        return c3.h.f("", this.exception.getMessage(), holder);
    }
}
