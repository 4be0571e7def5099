/*
 * Suspend lambda that completes at once with the content of a stored GeneratedReply, without ever
 * suspending.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class DraftLoadCoroutine extends SuspendLambda implements Function1<Continuation<? super String>, Object> {
    public final GeneratedReply $draft;

    public DraftLoadCoroutine(GeneratedReply generatedReply, Continuation continuation) {
        super(1, continuation);
        this.$draft = generatedReply;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new DraftLoadCoroutine(this.$draft, continuation);
    }

    @Override
    public final Object invoke(Continuation<? super String> continuation) {
        // Builds a fresh copy bound to the caller's continuation and runs it, so the content comes
        // back as the direct return value.
        return ((DraftLoadCoroutine) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if a failure result was passed in; otherwise it returns the stored draft text.
        ErrorLogger.throwOnFailure(obj);
        return this.$draft.content;
    }
}
