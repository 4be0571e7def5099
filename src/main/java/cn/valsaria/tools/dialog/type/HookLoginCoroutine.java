package cn.valsaria.tools.dialog.type;

import app.home.AppContext2;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The account checked anew (LoginContinuation): the caller gets the signed-in account and the login dialog closes. */
public final class HookLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp userInfo, hookInfo;
    public final HookLoginDialog dialog;
    public final Function1 callback;

    public HookLoginCoroutine(ApiResp userInfo, ApiResp hookInfo, HookLoginDialog dialog, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.userInfo = userInfo;
        this.hookInfo = hookInfo;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HookLoginCoroutine(userInfo, hookInfo, dialog, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HookLoginCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        LoadingDialogManager.dismiss();
        if (callback != null && AppContext2.getLoginInfo() != null) {
            callback.invoke(AppContext2.getLoginInfo());
        }
        dialog.blockDismiss = false;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
