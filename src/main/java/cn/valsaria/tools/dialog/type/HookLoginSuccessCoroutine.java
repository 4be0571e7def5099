package cn.valsaria.tools.dialog.type;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;

public final class HookLoginSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        Function1 resultCallback = this.dialog.onLoginSuccess;
        if (resultCallback != null) {
            resultCallback.invoke(JsonLoginInfo.withToken(this.token));
        }
        LoadingDialogManager.dismiss();
        this.dialog.blockDismiss = false;
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
