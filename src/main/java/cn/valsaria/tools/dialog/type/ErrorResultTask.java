package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import util.ViewFactory;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import runtime.Unit;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

public final class ErrorResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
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
        TipView holder = TipView.holder;
        return ViewFactory.createTipView("", this.error.getMessage(), holder);
    }
}
