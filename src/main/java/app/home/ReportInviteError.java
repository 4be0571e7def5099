package app.home;

import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import context.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambda.SuspendLambda;
import view.ViewFactory;

public final class ReportInviteError extends SuspendLambda implements functions.Function2 {
    public final Exception exception;

    public ReportInviteError(Exception exception, Continuation $completion) {
        super(2, $completion);
        this.exception = exception;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ReportInviteError(this.exception, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ReportInviteError) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);

        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        return ViewFactory.createTip("", exception.getMessage(), (ManagerInfo) TipView.holder);
    }
}
