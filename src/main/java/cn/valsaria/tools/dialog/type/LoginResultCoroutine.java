package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The account check anew failed at the hook data or settings (LoginContinuation): the failing answer's message shows. */
public final class LoginResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp hookInfo, settings;
    public final HookLoginDialog dialog;

    public LoginResultCoroutine(ApiResp hookInfo, ApiResp settings, HookLoginDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.hookInfo = hookInfo;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginResultCoroutine(hookInfo, settings, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        LoadingDialogManager.dismiss();
        dialog.blockDismiss = false;
        return TipView.holder.showError((hookInfo.isSuccess() ? settings : hookInfo).getMsg());
    }
}
