/*
 * Handles an invite-rule reply that LoadInviteJob rejected because it had a nonzero code or null
 * data. It dismisses the loading dialog and then shows the reply's message in a dialog on the
 * shared TipView holder, using a fallback text when the message is empty. The whole step runs
 * without suspending and returns showDialog's result.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowInviteRuleError extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The rule reply as received; only its message is read here.
     */
    public final ApiResp response;

    public ShowInviteRuleError(ApiResp response, Continuation $completion) {
        super(2, $completion);
        this.response = response;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ShowInviteRuleError(this.response, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ShowInviteRuleError) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);

        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        TipView manager = TipView.holder;
        String msg = response.getMsg();
        // Only an empty message triggers the fallback; a non-empty one is shown unchanged.
        if (msg.length() == 0) {
            msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        return manager.showDialog(msg);
    }
}
