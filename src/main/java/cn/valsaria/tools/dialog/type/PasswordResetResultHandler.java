package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonResetData;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

public final class PasswordResetResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PasswordResetDialog $this_createListeners;
    public final ApiResp $resp;

    public PasswordResetResultHandler(kotlin.coroutines.Continuation continuation, ApiResp apiResp, PasswordResetDialog passwordResetDialog) {
        super(2, continuation);
        this.$this_createListeners = passwordResetDialog;
        this.$resp = apiResp;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PasswordResetResultHandler(continuation, this.$resp, this.$this_createListeners);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PasswordResetResultHandler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        this.$this_createListeners.blockDismiss = false;
        if (this.$resp.getCode() == 0) {
            TipView holder = TipView.holder;
            JsonResetData data = (JsonResetData) this.$resp.getData();
            String successMsg;
            if (data != null && (successMsg = data.getMsg()) != null) {
                if (successMsg.length() == 0) {
                    successMsg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
            } else {
                successMsg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            holder.showHighlight(successMsg);
            this.$this_createListeners.dismiss();
            new LoginDialog(this.$this_createListeners.getContext()).show();
            return kotlin.Unit.INSTANCE;
        }
        TipView holder = TipView.holder;
        String msg = this.$this_createListeners.msgForReset(this.$resp.getCode());
        if (msg == null) {
            msg = this.$resp.getMsg();
            if (msg == null || msg.length() == 0) {
                msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
        }
        return holder.showDialog(msg);
    }
}
