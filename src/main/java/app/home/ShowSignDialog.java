/*
 * Presents the sign-in status fetched by LoadSignJob. On a reply with code 0 and non-null data, it
 * builds a SignDialog, loads the JsonSignStatus into it, and makes a DialogShowAction the sign
 * button's listener before showing the dialog. That listener holds the activity, the userId and
 * the dialog itself. Any other reply shows a tip made from a fixed failure prefix and the server
 * message.
 */
package app.home;

import app.tasks.DialogShowAction;
import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.SignDialog;
import cn.valsaria.tools.json.home.JsonSignStatus;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.ViewFactory;

public final class ShowSignDialog extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApiResp response;
    public final MainActivity activity;
    public final String userId;

    public ShowSignDialog(ApiResp response, MainActivity activity, String userId, Continuation $completion) {
        super(2, $completion);
        this.response = response;
        this.activity = activity;
        this.userId = userId;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ShowSignDialog(this.response, this.activity, this.userId, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ShowSignDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.response.getCode() == 0 && this.response.getData() != null) {
            // The dialog is kept in a local because its click listener needs a reference to it, so
            // it cannot be built in a single chained expression as in the device-list step.
            SignDialog dialog = new SignDialog(this.activity);
            dialog.setSignStatus((JsonSignStatus) this.response.getData())
                  .setOnSignClickListener(new DialogShowAction(this.activity, this.userId, dialog, 10));
            // show is called only after the listener is attached, so the first tap already has a
            // handler.
            dialog.show();
        } else {
            // The fixed prefix says that fetching sign-in info failed, and the server message is
            // appended after it; the tip's return value is passed back instead of Unit.
            return ViewFactory.createTip("获取签到信息失败: ", this.response.getMsg(), (TipView) TipView.holder);
        }
        return Unit.INSTANCE;
    }
}
