/*
 * Coroutine body run on the result of a login request for HookLoginDialog. On code 0 with data, it
 * saves the data's message through SystemConfigStore under a fixed key, refreshes the login info
 * in AppContext2 and reads it back; otherwise it builds JsonLoginInfo.withToken from the user
 * name. The info goes to the dialog's onLoginSuccess callback if one is set. The loading dialog is
 * then dismissed, and the dialog's blockDismiss is cleared before it is closed, even if an earlier
 * step threw.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.json.home.JsonMsg;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import app.home.AppContext2;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class LoginResultCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Response from the login request; only its code and data are read.
     */
    public final ApiResp response;
    /**
     * User name used to build the fallback login info when the response is not a success.
     */
    public final String loginUser;
    public final HookLoginDialog dialog;

    public LoginResultCoroutine2(ApiResp apiResp, String user, HookLoginDialog hookLoginDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = apiResp;
        this.loginUser = user;
        this.dialog = hookLoginDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoginResultCoroutine2(response, loginUser, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginResultCoroutine2 coroutine = (LoginResultCoroutine2) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body has no suspension point, so invoke runs it to completion and returns Unit
        // directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ApiResp apiResp = response;
        HookLoginDialog hookLoginDialog = dialog;
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        try {
            JsonLoginInfo info;
            // Both checks must pass: a zero code without data takes the fallback branch, as does
            // any nonzero code.
            if (apiResp.getCode() == 0 && apiResp.getData() != null) {
                ConcurrentHashMap values = SystemConfigHolder.values;
                String key = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SystemConfigStore.save(((JsonMsg) apiResp.getData()).getMsg(), key);
                AppContext2 appContext = AppContext2.INSTANCE;
                AppContext2.refreshLoginInfo();
                info = AppContext2.getLoginInfo();
            } else {
                // The failure path still reaches onLoginSuccess, with info built from loginUser
                // alone.
                info = JsonLoginInfo.withToken(loginUser);
            }

            kotlin.jvm.functions.Function1 onLoginSuccess = hookLoginDialog.onLoginSuccess;
            // onLoginSuccess is optional; when it is null only the dismissal steps run.
            if (onLoginSuccess != null) {
                onLoginSuccess.invoke(info);
            }
            LoadingDialog.Companion.getClass();
            LoadingDialogManager.dismiss();
        } finally {
            LoadingDialog.Companion.getClass();
            LoadingDialogManager.dismiss();
            // blockDismiss is reset before dismiss() is called; because this is in finally, the
            // dialog closes whether or not the callback threw, and any exception still propagates
            // afterwards.
            hookLoginDialog.blockDismiss = false;
            hookLoginDialog.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }
}
