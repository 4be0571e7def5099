package cn.valsaria.tools.dialog.type;

import checks.ViewFactory;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;

public final class FirstLoginErrorHandler extends coroutines.SuspendLambda implements functions.Function2 {
    public final Exception error;
    public final HookLoginDialog dialog;

    public FirstLoginErrorHandler(HookLoginDialog hookLoginDialog, Exception exc, context.Continuation continuation) {
        super(2, continuation);
        this.dialog = hookLoginDialog;
        this.error = exc;
    }

    @Override
    public final context.Continuation create(Object obj,
                                             context.Continuation continuation) {
        return new FirstLoginErrorHandler(
                dialog, error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstLoginErrorHandler) create((tasks.CoroutineScope) obj, (context.Continuation) obj2)).invokeSuspend(core.Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons
                = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        dialog.blockDismiss = false;
        ManagerInfo managerInfo = TipView.holder;
        return ViewFactory.createView("", error.getMessage(), managerInfo);
    }
}
