/*
 * Turns the device-list reply from LoadDeviceListJob into UI. A reply with code 0 and non-null
 * data opens a DeviceListDialog filled with that JsonUserInfoDevice, and device clicks go to an
 * InputDialogCallback that carries the activity and userId. Any other reply shows the server
 * message as a tip. Both branches finish synchronously, so invokeSuspend never suspends.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.DeviceListDialog;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.ViewFactory;

public final class ShowDeviceListAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Raw ApiResp; its data is cast to JsonUserInfoDevice only after the success check.
     */
    public final ApiResp response;
    public final MainActivity activity;
    public final String userId;

    public ShowDeviceListAction(ApiResp response, MainActivity activity, String userId, Continuation $completion) {
        super(2, $completion);
        this.response = response;
        this.activity = activity;
        this.userId = userId;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ShowDeviceListAction(this.response, this.activity, this.userId, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ShowDeviceListAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Both conditions are needed: e.g. code 0 with null data still falls through to the tip
        // branch, so setData never receives null.
        if (response.getCode() == 0 && response.getData() != null) {
            new DeviceListDialog(activity)
                    .setData((JsonUserInfoDevice) response.getData())
                    .setOnDeviceClickListener(new InputDialogCallback(activity, userId, 2))
                    .show();
            return Unit.INSTANCE;
        } else {
             // Returns createTip's result instead of Unit, so the caller's launch sees that value.
             return ViewFactory.createTip("", response.getMsg(), (TipView) TipView.holder);
        }
    }
}
