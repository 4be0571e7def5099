/*
 * Main-dispatcher step that consumes the first-login response produced by FirstLoginJob. It first
 * closes the loading dialog. It counts the response as a success only when the code is 0 and data
 * is present; then it adds the account to the dialog's history, writes two values to
 * SystemConfigStore and shows the device list. Any other response makes the login dialog
 * dismissible again and shows the server's message.
 */
package cn.valsaria.tools.dialog.type;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import com.bumptech.glide.ViewUtils;
import app.ui.theme.TipView;

import java.util.concurrent.ConcurrentHashMap;

public final class FirstLoginResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HookLoginDialog dialog;
    public final String password, account;
    public final ApiResp resp;

    public FirstLoginResultHandler(ApiResp apiResp, HookLoginDialog hookLoginDialog,
                            String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.resp = apiResp;
        this.dialog = hookLoginDialog;
        this.password = str2;
        this.account = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FirstLoginResultHandler(
                resp, dialog, account, password, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstLoginResultHandler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        // Both tests must pass; a response with code 0 but null data, for example, takes the
        // failure branch.
        if (resp.getCode() == 0 && resp.getData() != null) {
            dialog.saveToHistory(account);
            ConcurrentHashMap configs = SystemConfigHolder.configs;
            SystemConfigStore.putSystemConfig(account, ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            SystemConfigStore.putSystemConfig(password, ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            // blockDismiss is not reset on this path, unlike the failure branch, while the device
            // choice is shown.
            dialog.showDeviceSelection((JsonUserInfoDevice) resp.getData());
            result = kotlin.Unit.INSTANCE;
        } else {
            dialog.blockDismiss = false;
            // showDialog's return value is passed back as the coroutine result.
            result = TipView.holder.showDialog(resp.getMsg());
        }
        return result;
    }
}
