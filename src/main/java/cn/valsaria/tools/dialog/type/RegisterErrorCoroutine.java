package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;

import util.ViewFactory;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class RegisterErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final RegisterDialog dialog;

    public RegisterErrorCoroutine(Exception exc, RegisterDialog registerDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.error = exc;
        this.dialog = registerDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RegisterErrorCoroutine(this.error, this.dialog, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RegisterErrorCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        TipView tipView = app.ui.theme.TipView.holder;
        ViewFactory.showTip("", this.error.getMessage(), tipView);
        this.dialog.blockDismiss = false;
        return kotlin.Unit.INSTANCE;
    }
}
