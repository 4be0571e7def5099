package cn.valsaria.tools.dialog.type;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import util.ViewFactory;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;

    public ErrorResultCoroutine(Exception exc, Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorResultCoroutine(this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        TipView managerInfo = TipView.managerInfo;
        return ViewFactory.createView("", this.error.getMessage(), managerInfo);
    }
}
