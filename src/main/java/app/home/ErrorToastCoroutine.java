package app.home;

import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import context.Continuation;
import coroutine.SuspendLambda;
import function.Function2;
import intrinsics.CoroutineSingletons;
import launch.CoroutineScope;
import unit.Unit;
import util.ViewFactory;

public final class ErrorToastCoroutine extends SuspendLambda implements Function2 {
    public final Exception error;

    public ErrorToastCoroutine(Exception exc, Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorToastCoroutine(this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialogManager loadingDialogManager = LoadingDialog.Companion;
        loadingDialogManager.getClass();
        LoadingDialogManager.dismiss();
        ManagerInfo managerInfo = TipView.holder;
        return ViewFactory.showErrorTip("", this.error.getMessage(), managerInfo);
    }
}
