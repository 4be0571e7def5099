package app.home;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import util.ViewFactory;

/** The invite-code status answer: on success a tip and the invite list reloads (under the loading dialog), else the error tip. */
public final class LoginResultHandler extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApiResp response;
    public final MainActivity activity;
    public final String userId;

    public LoginResultHandler(ApiResp response, MainActivity activity, String userId, Continuation $completion) {
        super(2, $completion);
        this.response = response;
        this.activity = activity;
        this.userId = userId;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new LoginResultHandler(this.response, this.activity, this.userId, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((LoginResultHandler) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        if (response.getCode() == 0) {
            TipView.holder.showSuccess(response.getMsg());
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.IO, new LoadInviteJob(userId, activity, null), 2);
        } else {
            LoadingDialogManager.dismiss();
            ViewFactory.showFailTip("", response.getMsg(), TipView.holder);
        }
        return Unit.INSTANCE;
    }
}
