package app.home;

import app.ui.theme.Logger;
import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import context.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambda.SuspendLambda;
import util.Utils;
import view.ViewFactory;

public final class ReportDeviceListError extends SuspendLambda implements functions.Function2 {
    public final Exception exception;

    public ReportDeviceListError(Exception exception, Continuation $completion) {
        super(2, $completion);
        this.exception = exception;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ReportDeviceListError(this.exception, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        ((ReportDeviceListError) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ViewFactory.showTip("", this.exception.getMessage(), (ManagerInfo) TipView.holder);
        Logger.error(new Object[]{Utils.concatStrings("", exception.getMessage())});
        return Unit.INSTANCE;
    }
}
