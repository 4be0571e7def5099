package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The device tag answer: dismisses the loading dialog; on success the device takes the tag and onDone runs, else the message shows. */
public final class DeviceBindCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp resp;
    public final JsonUserInfoDevice.DeviceBean device;
    public final String tag;
    public final Function0 onDone;

    public DeviceBindCoroutine(ApiResp resp, JsonUserInfoDevice.DeviceBean device, String tag, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.resp = resp;
        this.device = device;
        this.tag = tag;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeviceBindCoroutine(resp, device, tag, onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeviceBindCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        LoadingDialogManager.dismiss();
        if (!resp.isSuccess()) {
            return app.ui.theme.TipView.holder.showDialog(resp.getMsg());
        }
        device.tag = tag;
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
