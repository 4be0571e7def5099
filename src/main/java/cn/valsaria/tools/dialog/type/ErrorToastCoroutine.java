/*
 * Coroutine body that shows an exception's message as a tip. invokeSuspend rethrows any failure
 * passed in, builds a tip from the message, shows it with showSuccess and returns the tip as the
 * coroutine's result.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.ui.theme.TipView;

public final class ErrorToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Captured at construction and passed on unchanged to every instance made by create.
     */
    public final Exception error;

    public ErrorToastCoroutine(Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorToastCoroutine(this.error, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorToastCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        TipView tip = TipView.holder.createTip("" + this.error.getMessage());
        tip.showSuccess();
        return tip;
    }
}
