/*
 * Reports a caught exception on the main dispatcher. It shows the exception's message through the
 * tip holder, then tells the callback the operation failed by passing false. It is a one-shot
 * suspend lambda with no suspension point, so invoke runs the body straight away.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import util.ViewFactory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final Function1 callback;

    public LogErrorAction(Continuation completion, Function1 callback, Exception error) {
        super(2, completion);
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        Exception error = this.error;
        // Copies the stored error and callback into a fresh instance for each run, so the instance
        // invoke is called on carries no per-run state.
        return new LogErrorAction(completion, callback, error);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogErrorAction action = (LogErrorAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body cannot suspend, so its return value is dropped and Unit is returned directly.
        action.invokeSuspend(unit);
        return unit;
    }

    // Shows the error message and reports failure to the callback
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resume value is rethrown before any message is shown.
        ErrorLogger.throwOnFailure(result);
        TipView holder = TipView.holder;
        ViewFactory.showMessage("", error.getMessage(), holder);
        Boolean failed = Boolean.FALSE;
        this.callback.invoke(failed);
        return Unit.INSTANCE;
    }
}
