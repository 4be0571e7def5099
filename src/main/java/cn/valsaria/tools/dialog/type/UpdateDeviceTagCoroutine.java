/*
 * A two-argument suspend lambda that sends an update-device-tag request and then hands the
 * response to DeviceBindCoroutine on MainDispatcherLoader.io. The label field acts as the resume
 * point, so each call to invokeSuspend continues after the last withContext step that suspended.
 * An exception while building or sending the request, or an exception when resuming after the bind
 * step, is wrapped in a ModifyErrorCoroutine that runs on the same dispatcher. The onDone callback
 * is passed only to the bind step, not to the error step.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.json.home.JsonMsg;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import loader.MainDispatcherLoader;
import runtime.Unit;
import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.Proxy;

/**
 * 修改设备标识协程
 */
public final class UpdateDeviceTagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means start, 1 means resumed after the bind step and 2 means resumed after the error step;
     * any other value throws.
     */
    public int label;
    public final String accountId;
    public final String accountToken;
    public final JsonUserInfoDevice.DeviceBean device;
    public final String tag;
    public final Function0 onDone;

    public UpdateDeviceTagCoroutine(String accountId, String accountToken, JsonUserInfoDevice.DeviceBean device,
                                    String tag, Function0 onDone, Continuation continuation) {
        // The arity of 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.accountId = accountId;
        this.accountToken = accountToken;
        this.device = device;
        this.tag = tag;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateDeviceTagCoroutine(accountId, accountToken, device, tag, onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call creates a new coroutine and starts it with Unit, so no state is shared between
        // calls.
        return ((UpdateDeviceTagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        switch (label) {
            case 0:
                ErrorLogger.throwOnFailure(obj);
                try {
                    String baseUrl = HttpConfig.baseUrl;
                    // A new proxy is made on each run; every interface call on it goes to the
                    // invoke method of a RequestHandler built with 0.
                    ApiServiceValsariaLogin service = (ApiServiceValsariaLogin) Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(), new Class[]{ApiServiceValsariaLogin.class}, new RequestHandler(0));
                    if (service == null) {
                        throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    // The response comes back straight from this call, before any dispatcher
                    // switch; only the handling of the response moves to the io dispatcher.
                    ApiResp<JsonMsg> resp = service.updateDeviceTag(accountId, accountToken, device.id, this.tag);
                    CoroutineContext context = Dispatchers.defaultDispatcher;
                    CoroutineDispatcher ioDispatcher = MainDispatcherLoader.io;
                    DeviceBindCoroutine bindCoroutine = new DeviceBindCoroutine(resp, device, this.tag, onDone, null);
                    // The label is set before withContext so that a later resume lands in case 1
                    // rather than sending the request again.
                    label = 1;
                    // The suspension marker is passed up while the bind step runs; a result that
                    // is ready at once ends the coroutine here.
                    if (CoroutineLauncher.withContext(ioDispatcher, bindCoroutine, this) == suspended) {
                        return suspended;
                    }
                    return Unit.instance;
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 1:
                // A failure carried by the resumed value sends control to the error path below,
                // just like a failed request.
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return Unit.instance;
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 2:
                // A failure after the error step is not caught and goes out to the caller.
                ErrorLogger.throwOnFailure(obj);
                return Unit.instance;
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        CoroutineContext context = Dispatchers.defaultDispatcher;
        CoroutineDispatcher ioDispatcher = MainDispatcherLoader.io;
        ModifyErrorCoroutine errorCoroutine = new ModifyErrorCoroutine(error, null);
        // Label 2 makes sure the resume does not run the error handling a second time.
        label = 2;
        if (CoroutineLauncher.withContext(ioDispatcher, errorCoroutine, this) == suspended) {
            return suspended;
        }
        return Unit.instance;
    }
}
