package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import context.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import helpers.ViewFactory;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.Unit;
import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;

public final class ErrorResultTask extends SuspendLambda implements Function2 {
    public final Exception error;

    public ErrorResultTask(Exception exc, Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorResultTask(this.error, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ErrorResultTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ManagerInfo holder = TipView.holder;
        return ViewFactory.createTipView("", this.error.getMessage(), holder);
    }
}
