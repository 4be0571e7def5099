/*
 * Shows the invite-code screen once both invite requests from LoadInviteJob have returned, after
 * first dismissing the loading dialog. When the code-list reply has code 0 and non-null data, it
 * opens an InviteCodeDialog with the code list and the rule. The generate button is wired to an
 * InputDialogCallback and status taps to an InviteCodeHandler. A failed code-list reply instead
 * shows its message, or a fallback text when that message is empty, in a dialog on the shared
 * TipView holder.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import cn.valsaria.tools.json.home.JsonInviteInfo;
import cn.valsaria.tools.json.home.JsonInviteRule;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowInviteDialog extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApiResp inviteInfoResp;
    public final MainActivity activity;
    public final String userId;
    /**
     * Built only by LoadInviteJob after the rule reply passed its own code-0 and non-null-data
     * check, which is why its data is cast below without a null test.
     */
    public final ApiResp inviteRuleResp;

    public ShowInviteDialog(ApiResp inviteInfoResp, MainActivity activity, String userId, ApiResp inviteRuleResp, Continuation $completion) {
        super(2, $completion);
        this.inviteInfoResp = inviteInfoResp;
        this.activity = activity;
        this.userId = userId;
        this.inviteRuleResp = inviteRuleResp;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ShowInviteDialog(this.inviteInfoResp, this.activity, this.userId, this.inviteRuleResp, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ShowInviteDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);

        LoadingDialog.Companion.getClass();
        // Dismissed before the branch, so the loading indicator closes whether the dialog or the
        // error appears.
        LoadingDialogManager.dismiss();
        if (this.inviteInfoResp.getCode() == 0 && this.inviteInfoResp.getData() != null) {
            JsonInviteInfo inviteInfo = (JsonInviteInfo) this.inviteInfoResp.getData();
            // Rule and code list come from separate replies; only the code-list reply is checked
            // here.
            JsonInviteRule inviteRule = (JsonInviteRule) this.inviteRuleResp.getData();

            new InviteCodeDialog(this.activity).setData(inviteInfo).setRule(inviteRule)
                    .setOnGenerateClickListener(new InputDialogCallback(this.activity, this.userId, 1))
                    .setOnStatusClickListener(new InviteCodeHandler(this.activity, this.userId, 0)).show();
        } else {
            TipView manager = TipView.holder;
            String msg = this.inviteInfoResp.getMsg();
            // An empty server message is swapped for a fallback so the dialog does not show blank
            // text.
            if (msg.length() == 0) {
                msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            // This branch returns showDialog's result, while the success branch returns Unit.
            return manager.showDialog(msg);
        }
        return Unit.INSTANCE;
    }
}
