package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.TipView;

public final class LoginErrorReporter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception $e;

    public LoginErrorReporter(Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$e = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoginErrorReporter(this.$e, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginErrorReporter) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        return c3.h.f("", this.$e.getMessage(), TipView.holder);
    }
}
