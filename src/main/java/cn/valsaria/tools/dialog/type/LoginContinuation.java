/*
 * Performs the login check of a HookLoginDialog as a coroutine body, making its network calls
 * before switching to the main dispatcher for UI work. It builds proxy API clients backed by
 * RequestHandler, fetches user info with the stored token and saves the returned message as a
 * system config. It then fetches hook settings and a per-token record. If both succeed, results
 * are cached and saved and HookLoginCoroutine runs on the main thread with the callback; otherwise
 * LoginResultCoroutine shows the outcome. Any exception goes to FirstLoginErrorHandler, also on
 * the main thread.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import app.cache.TtlCache;
import app.home.AppContext2;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

import cn.valsaria.tools.app.code.soul.SoulUtils;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.common.http.api.HData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.home.JsonMsg;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 means not started; 1 and 2 mean waiting on the success or failure UI step; 3 means waiting
     * on the error handler; other values throw.
     */
    public int label;
    public final HookLoginDialog dialog;
    public final Function1 callback;

    public LoginContinuation(
            HookLoginDialog dialog,
            Function1 callback,
            Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoginContinuation(dialog, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoginContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {

        Object SUSPEND;
        SUSPEND = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        switch (label) {
            case 0:
                SoulUtils.throwOnFailure(value);
                try {
                    String baseUrl = HttpConfig.baseUrl;
                    // The interface is implemented through java.lang.reflect.Proxy, so every
                    // method call goes to a RequestHandler; new clients are built on each run.
                    Object obj = Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(), new Class[]{ApiServiceValsariaLogin.class}, new RequestHandler(0));
                    final ApiServiceValsariaLogin api = (ApiServiceValsariaLogin) obj;
                    AppContext2 appContext2 = AppContext2.INSTANCE;
                    JsonLoginInfo loginInfo = AppContext2.getLoginInfo();
                    ApiResp<JsonMsg> conf;
                    // Each call returns its ApiResp directly without a continuation, so the
                    // requests run one after another on the calling thread.
                    conf = api.getUserInfo(loginInfo.getToken());
                    // A failed response or one without data becomes an exception carrying the
                    // server message, which reaches the error handler below.
                    if (conf.isSuccess() && conf.getData() != null) {
                        ConcurrentHashMap configs = SystemConfigStore.configs;
                        SystemConfigHolder.putSystemConfig(conf.getData().getMsg(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        Object obj2 = Proxy.newProxyInstance(HData.class.getClassLoader(), new Class[]{HData.class}, new RequestHandler(0));
                        final HData dataApi = (HData) obj2;
                        String user = AppContext2.getLoginInfo().getUser();
                        String pass = AppContext2.getLoginInfo().getPass();
                        String token = AppContext2.getLoginInfo().getToken();
                        ApiResp<JsonHookSetting> hookSetting = dataApi.getHookSettings(user, pass, token, AppContext2.getLoginInfo().getGroup_id());
                        ApiResp<JsonMsg> settingByToken2 = dataApi.get(AppContext2.getLoginInfo().getToken());
                        // All three checks must pass: success on both responses and data present
                        // on the per-token one.
                        if (settingByToken2.isSuccess() && hookSetting.isSuccess() && settingByToken2.getData() != null) {
                            // The third argument, 3600000 ms, is one hour.
                            TtlCache.putWithTtl(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(hookSetting.getData()), 3600000L);
                            AppContext2.saveHookInfo(com.bumptech.glide.c.L(settingByToken2.getData()));
                            CoroutineDispatcher dispatcher = Dispatchers.getMain();
                            Continuation continuation = this;
                            // Set before withContext so a suspended switch resumes in case 1
                            // rather than rerunning the requests.
                            label = 1;
                            if (BuildersKt.withContext(dispatcher, new HookLoginCoroutine(conf, settingByToken2, dialog, callback, null), continuation) == SUSPEND) {
                                return SUSPEND;
                            }
                        } else {
                            // The dialog's vibrate is called with 50L before the failure result is
                            // passed to the main thread.
                            dialog.vibrate(50L);
                            CoroutineDispatcher dispatcher2 = Dispatchers.getMain();
                            Continuation continuation2 = this;
                            label = 2;
                            if (BuildersKt.withContext(dispatcher2, new LoginResultCoroutine(settingByToken2, hookSetting, dialog, null), continuation2) == SUSPEND) {
                                return SUSPEND;
                            }
                        }
                        return Unit.INSTANCE;
                    } else {
                        throw new Exception(conf.getMsg());
                    }
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 1:
            case 2:
                // Resumption after either UI step: a failure carried in value is caught and sent
                // to the same error handler as request failures.
                try {
                    SoulUtils.throwOnFailure(value);
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 3:
                // After the error handler has run, a failure in value propagates, so an error
                // inside the handler is not handled a second time.
                SoulUtils.throwOnFailure(value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // Reached only through break, that is with error set by an exception caught in case 0, 1
        // or 2.
        CoroutineDispatcher dispatcher3 = Dispatchers.getMain();
        Continuation continuation3 = this;
        label = 3;
        if (BuildersKt.withContext(dispatcher3, new FirstLoginErrorHandler(dialog, error, null), continuation3) == SUSPEND) {
            return SUSPEND;
        }
        return Unit.INSTANCE;
    }
}
