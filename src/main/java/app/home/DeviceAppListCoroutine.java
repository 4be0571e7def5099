package app.home;

import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.dialog.type.DeviceAppListDialog;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import cn.valsaria.tools.json.home.JsonUserInfoDeviceApps;
import java.lang.reflect.Proxy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import net.norroro.RequestHandler;
import util.ViewFactory;

/** A device's apps: asks the server, then shows them in DeviceAppListDialog or tells the error. */
public final class DeviceAppListCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JsonUserInfoDevice.DeviceBean device;
    public final String userId;
    public final MainActivity activity;

    public DeviceAppListCoroutine(JsonUserInfoDevice.DeviceBean device, String userId, MainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.device = device;
        this.userId = userId;
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new DeviceAppListCoroutine(this.device, this.userId, this.activity, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((DeviceAppListCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        try {
            HHome api = (HHome) Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class}, new RequestHandler(0));
            ApiResp<JsonUserInfoDeviceApps> resp = api.getDeviceAppList(device.id, userId);
            activity.runOnUiThread(() -> {
                if (resp.getCode() == 0 && resp.getData() != null) {
                    new DeviceAppListDialog(activity).setData(device.getDisplayName(), resp.getData()).show();
                } else {
                    ViewFactory.showTip("", resp.getMsg(), TipView.holder);
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(() -> ViewFactory.showTip("", e.getMessage(), TipView.holder));
        }
        return Unit.INSTANCE;
    }
}
