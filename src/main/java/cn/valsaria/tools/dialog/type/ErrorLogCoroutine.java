/*
 * Suspend lambda that reports a stored Exception through TipView.holder when launched. It passes
 * an empty string, the exception's message and the holder to c3.h.f, and returns whatever that
 * call returns. There is no suspension point, and create copies the exception into a fresh
 * instance.
 */
package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorLogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;

    public ErrorLogCoroutine(Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorLogCoroutine(this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorLogCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        TipView holder = TipView.holder;
        // getMessage returns null for exceptions built without a message, and that null is
        // forwarded unchanged.
        return c3.h.f("", this.error.getMessage(), holder);
    }
}
