/*
 * Reports a failed sign-in status load by showing the exception message via ViewFactory.showTip on
 * the shared TipView holder and logging it through Logger.error. All the work happens in one
 * synchronous pass of invokeSuspend, so there is no state field and no suspension point.
 */
package app.home;

import app.ui.theme.Logger;
import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.hook6.UiHelpers;
import util.ViewFactory;

public final class ReportSignError extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception exception;

    public ReportSignError(Exception exception, Continuation $completion) {
        super(2, $completion);
        this.exception = exception;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ReportSignError(this.exception, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        ((ReportSignError) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        // The result of invokeSuspend is dropped and Unit returned, so callers never see a
        // suspended marker from this step.
        return Unit.INSTANCE;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ViewFactory.showTip("", exception.getMessage(), (TipView) TipView.holder);
        // The message is read a second time for the log line, joined to an empty prefix by
        // concatStrings and wrapped in a one-element array.
        Logger.error(new Object[]{UiHelpers.concatStrings("", exception.getMessage())});
        return Unit.INSTANCE;
    }
}
