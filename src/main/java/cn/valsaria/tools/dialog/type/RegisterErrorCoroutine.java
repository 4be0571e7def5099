package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;

import util.ViewFactory;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class RegisterErrorCoroutine extends coroutines.SuspendLambda implements functions.Function2 {
    public final Exception error;
    public final RegisterDialog dialog;

    public RegisterErrorCoroutine(Exception exc, RegisterDialog registerDialog, context.Continuation continuation) {
        super(2, continuation);
        this.error = exc;
        this.dialog = registerDialog;
    }

    @Override
    public final context.Continuation create(Object obj, context.Continuation continuation) {
        return new RegisterErrorCoroutine(this.error, this.dialog, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RegisterErrorCoroutine) create((scope.CoroutineScope) obj, (context.Continuation) obj2)).invokeSuspend(core.Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        TipView tipView = app.ui.theme.TipViews.holder;
        ViewFactory.showTip("", this.error.getMessage(), tipView);
        this.dialog.blockDismiss = false;
        return core.Unit.instance;
    }
}
