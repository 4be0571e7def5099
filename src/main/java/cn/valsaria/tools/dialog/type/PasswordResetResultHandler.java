package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonResetData;
import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;

public final class PasswordResetResultHandler extends U2.h implements b3.p_2 {
    public final PasswordResetDialog $this_createListeners;
    public final ApiResp $resp;

    public PasswordResetResultHandler(S2.d_2 continuation, ApiResp apiResp, PasswordResetDialog passwordResetDialog) {
        super(2, continuation);
        this.$this_createListeners = passwordResetDialog;
        this.$resp = apiResp;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new PasswordResetResultHandler(continuation, this.$resp, this.$this_createListeners);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PasswordResetResultHandler) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        this.$this_createListeners.blockDismiss = false;
        if (this.$resp.getCode() == 0) {
            ManagerInfo holder = TipView.holder;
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
            return N2.m_2.a;
        }
        ManagerInfo holder = TipView.holder;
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
