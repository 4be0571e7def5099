package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonRegUser;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The register request's answer on the main thread: RegisterResultHandler shows it. */
public final class RegisterResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp<JsonRegUser> resp;
    public final String account, password;
    public final RegisterDialog dialog;
    public int label;

    public RegisterResultTask(ApiResp<JsonRegUser> resp, String account, String password, RegisterDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.resp = resp;
        this.account = account;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RegisterResultTask(resp, account, password, dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RegisterResultTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        if (label == 0) {
            label = 1;
            Object r = RegisterResultHandlerKt.RegisterResultHandler(resp, account, password, dialog, this);
            if (r == CoroutineSingletons.COROUTINE_SUSPENDED) return r;
        }
        return Unit.INSTANCE;
    }
}
