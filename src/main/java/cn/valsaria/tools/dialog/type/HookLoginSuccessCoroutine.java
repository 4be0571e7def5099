package cn.valsaria.tools.dialog.type;

import context.Continuation;
import coroutines.SuspendLambda;
import dispatch.CoroutineScope;
import functions.Function2;
import functions.ResultCallback;
import intrinsics.CoroutineSingletons;
import lang.Unit;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;

public final class HookLoginSuccessCoroutine extends SuspendLambda implements Function2 {
    public final HookLoginDialog dialog;
    public final String token;

    public HookLoginSuccessCoroutine(Continuation continuation, HookLoginDialog hookLoginDialog, String str) {
        super(2, continuation);
        this.dialog = hookLoginDialog;
        this.token = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HookLoginSuccessCoroutine(continuation, this.dialog, this.token);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HookLoginSuccessCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ResultCallback resultCallback = this.dialog.onLoginSuccess;
        if (resultCallback != null) {
            resultCallback.invoke(new JsonLoginInfo(0, 0, null, null, null, 0, null, null, null, 0, 0, this.token, null, 0, null, 0, null, null, null, null, null, 0, 0, false, null, null, null, 0, 0, 0, null, 2147481599, null));
        }
        LoadingDialogManager.dismiss();
        this.dialog.blockDismiss = false;
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
