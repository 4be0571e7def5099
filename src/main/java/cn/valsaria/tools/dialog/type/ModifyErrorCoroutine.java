/*
 * Suspend lambda that takes a coroutine scope and runs as a coroutine body. invoke builds a fresh
 * copy bound to the given continuation and runs its body at once with Unit. The body never
 * suspends, so it completes in a single step.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Dismisses the loading dialog and shows the message of a failed modification. */
public final class ModifyErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copies only the captured exception, so each invocation starts from a new instance with no
     * shared progress.
     */
    @Override public final Continuation create(Object value, Continuation continuation) { return new ModifyErrorCoroutine(this.exception, continuation); }
    public final Exception exception;

    public ModifyErrorCoroutine(Exception exception, Continuation continuation) {
        // Arity 2 matches Function2: the receiving scope plus the continuation.
        super(2, continuation);
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ModifyErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any UI work is done.
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        // The loading dialog is closed before the error is reported.
        LoadingDialogManager.dismiss();
        // Passes a fixed prefix, the exception's message (which may be null) and the TipView
        // holder; the call's result becomes the coroutine's result.
        return c3.h.f("\u4fee\u6539\u5931\u8d25: ", this.exception.getMessage(), app.ui.theme.TipView.holder);
    }
}
