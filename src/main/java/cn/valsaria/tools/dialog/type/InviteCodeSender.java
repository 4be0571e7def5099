package cn.valsaria.tools.dialog.type;

import android.widget.TextView;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import runtime.Checks;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import runtime.Unit;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import java.util.concurrent.ConcurrentHashMap;

public final class InviteCodeSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp response;
    public final RegisterDialog dialog;
    public final String inviteCode;

    public InviteCodeSender(ApiResp apiResp, RegisterDialog registerDialog, String inviteCode, Continuation continuation) {
        super(2, continuation);
        this.response = apiResp;
        this.dialog = registerDialog;
        this.inviteCode = inviteCode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RegisterDialog registerDialog = this.dialog;
        String code = this.inviteCode;
        return new InviteCodeSender(this.response, registerDialog, code, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InviteCodeSender) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.response.getCode() == 0) {
            RegisterDialog registerDialog = this.dialog;
            registerDialog.sentInviteCode = this.inviteCode;
            ConcurrentHashMap configMap = SystemConfigHolder.configMap;
            SystemConfigStore.putSystemConfig(this.inviteCode, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            TipView.holder.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            TextView button = registerDialog.btnSendCode;
            if (button == null) {
                Checks.fail(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            com.bumptech.glide.c.N(button);
            String sentTimeKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            SystemConfigStore.putSystemConfig(new Long(System.currentTimeMillis()), sentTimeKey);
            registerDialog.startCountdown(60000L);
            return Unit.instance;
        }
        TipView holder = TipView.holder;
        String msg = this.response.getMsg();
        if (msg.length() == 0) {
            msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        return holder.showDialog(msg);
    }
}
