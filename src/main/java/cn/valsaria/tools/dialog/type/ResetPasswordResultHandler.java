/*
 * Main-dispatcher step that reacts to a password-reset response. On code 0 it shows a highlight
 * message, hides the keyboard from the send-code button, stores the current time in
 * SystemConfigStore and starts the dialog's countdown. Any other code shows an error dialog. In
 * each case the message text falls back step by step when the preferred source is missing or
 * empty.
 */
package cn.valsaria.tools.dialog.type;

import android.widget.TextView;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import runtime.Checks;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonResetData;
import com.bumptech.glide.ViewUtils;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import java.util.concurrent.ConcurrentHashMap;

public final class ResetPasswordResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PasswordResetDialog dialog;
    public final ApiResp resp;

    public ResetPasswordResultHandler(kotlin.coroutines.Continuation continuation, ApiResp apiResp, PasswordResetDialog passwordResetDialog) {
        super(2, continuation);
        this.resp = apiResp;
        this.dialog = passwordResetDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetPasswordResultHandler(continuation, resp, dialog);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPasswordResultHandler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (resp.getCode() == 0) {
            TipView managerInfo = TipView.holder;
            JsonResetData jsonResetData = (JsonResetData) resp.getData();
            String msg = null;
            // The data's msg is used only when data is present and the text is non-empty. Null
            // data, a null msg or an empty one all leave msg null and take the fallback below.
            String msg2 = jsonResetData != null ? jsonResetData.getMsg() : null;
            if (msg2 != null) {
                if (msg2.length() != 0) {
                    msg = msg2;
                }
            }
            if (msg == null) {
                msg = ViewUtils.xorBytesToString(new byte[0], new byte[0]);
            }
            managerInfo.showHighlight(msg);
            TextView textView = dialog.btnSendCode;
            if (textView == null) {
                Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                throw null;
            }
            // btnSendCode serves only as the view for hideKeyboard; a null field aborts through
            // Checks.fail or the following throw null.
            ViewUtils.hideKeyboard(textView);
            ConcurrentHashMap configs = SystemConfigHolder.configs;
            // The timestamp is boxed as a Long from System.currentTimeMillis at the moment the
            // reset succeeds.
            SystemConfigStore.putSystemConfig(new Long(System.currentTimeMillis()), ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            // The countdown is started with 60000, a value fixed here rather than taken from the
            // response.
            dialog.startCountdown(60000L);
            result = kotlin.Unit.INSTANCE;
        } else {
            TipView managerInfo2 = TipView.holder;
            // msgForSendCode maps the response code to dialog text. A null result means there is
            // no mapping, so the server's msg is used, and if that is also empty the fixed
            // fallback string is shown.
            String msgForSendCode = dialog.msgForSendCode(resp.getCode());
            if (msgForSendCode == null) {
                msgForSendCode = resp.getMsg();
                if (msgForSendCode.length() == 0) {
                    msgForSendCode = ViewUtils.xorBytesToString(new byte[0], new byte[0]);
                }
            }
            // showDialog's return value becomes this coroutine's result.
            result = managerInfo2.showDialog(msgForSendCode);
        }
        return result;
    }
}
