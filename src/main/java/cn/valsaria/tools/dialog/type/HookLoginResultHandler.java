package cn.valsaria.tools.dialog.type;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.json.home.JsonMsg;
import app.home.AppContext2;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import java.util.concurrent.ConcurrentHashMap;

public final class HookLoginResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HookLoginDialog $this_createListeners;
    public final ApiResp $resp;

    public HookLoginResultHandler(ApiResp apiResp, HookLoginDialog hookLoginDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$resp = apiResp;
        this.$this_createListeners = hookLoginDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HookLoginResultHandler(this.$resp, this.$this_createListeners, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HookLoginResultHandler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        try {
            if (this.$resp.getCode() == 0 && this.$resp.getData() != null) {
                String msg = ((JsonMsg) this.$resp.getData()).getMsg();
                ConcurrentHashMap cache = SystemConfigHolder.cache;
                SystemConfigStore.putSystemConfig(msg, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                JsonLoginInfo loginInfo = AppContext2.INSTANCE.getLoginInfo();
                if (loginInfo == null) {
                    LoadingDialog.Companion.getClass();
                    LoadingDialogManager.dismiss();
                    return TipView.holder.showDialog(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                this.$this_createListeners.fetchUserInfoAndFinish(loginInfo.getToken());
                return kotlin.Unit.INSTANCE;
            }
            LoadingDialog.Companion.getClass();
            LoadingDialogManager.dismiss();
            TipView managerInfo = TipView.holder;
            String msg2 = this.$resp.getMsg();
            if (msg2 == null) {
                msg2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            return managerInfo.showDialog(msg2);
        } catch (Exception e) {
            LoadingDialog.Companion.getClass();
            LoadingDialogManager.dismiss();
            return c3.h.f("", e.getMessage(), TipView.holder);
        }
    }
}
