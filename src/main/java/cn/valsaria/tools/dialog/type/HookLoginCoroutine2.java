package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.common.http.api.HData;
import cn.valsaria.tools.json.home.JsonMsg;

import app.home.AppContext2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import loader.MainDispatcherLoader;
import kotlinx.coroutines.MainCoroutineDispatcher;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import kotlinx.coroutines.CoroutineDispatcher;

import java.lang.reflect.Proxy;

public final class HookLoginCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public ApiResp response;
    public int step;
    public final String account;
    public final HookLoginDialog dialog;

    public HookLoginCoroutine2(Continuation continuation, HookLoginDialog hookLoginDialog, String str) {
        super(2, continuation);
        this.account = str;
        this.dialog = hookLoginDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HookLoginCoroutine2(continuation, this.dialog, this.account);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HookLoginCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.step;
        HookLoginDialog hookLoginDialog = this.dialog;
        String str = this.account;
        if (i != 0 && i != 1 && i != 2) {
            if (i != 3) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
        }
        try {
            if (i == 2) {
                ErrorLogger.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            ApiResp userInfo;
            if (i == 1) {
                userInfo = this.response;
                ErrorLogger.throwOnFailure(obj);
            } else {
                String baseUrl = HttpConfig.baseUrl;
                Object loginService = Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(), new Class[]{ApiServiceValsariaLogin.class}, new RequestHandler(0));
                if (loginService == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                userInfo = ((ApiServiceValsariaLogin) loginService).getUserInfo(str);
                Object dataService = Proxy.newProxyInstance(HData.class.getClassLoader(), new Class[]{HData.class}, new RequestHandler(0));
                if (dataService == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                HData hData = (HData) dataService;
                if (userInfo.getCode() == 0 && userInfo.getData() != null) {
                    ApiResp<JsonMsg> loginResp = hData.get(str);
                    if (!loginResp.isSuccess() || loginResp.getData() == null) {
                        throw new Exception(loginResp.getMsg());
                    }
                    AppContext2.setLoginInfo(com.bumptech.glide.c.L(loginResp.getData()));
                    AppContext2 app = AppContext2.INSTANCE;
                    this.response = userInfo;
                    this.step = 1;
                    if (app.saveResponse(loginResp, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
            }
            CoroutineDispatcher backgroundScheduler = Dispatchers.background;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.main;
            LoginResultCoroutine2 loginResultCoroutine2 = new LoginResultCoroutine2(userInfo, str, hookLoginDialog, null);
            this.response = null;
            this.step = 2;
            if (CoroutineLauncher.withContext(mainDispatcher, loginResultCoroutine2, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // On failure, finish the login with a result built from the token alone
            CoroutineDispatcher backgroundScheduler = Dispatchers.background;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.main;
            HookLoginSuccessCoroutine hookLoginSuccessCoroutine = new HookLoginSuccessCoroutine(null, hookLoginDialog, str);
            this.response = null;
            this.step = 3;
            if (CoroutineLauncher.withContext(mainDispatcher, hookLoginSuccessCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            return Unit.INSTANCE;
        }
    }
}
