package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.json.home.JsonMsg;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class ConfirmLoginCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HookLoginDialog $this_createListeners;
    public final int $type;
    public final String $verifyCode;
    public final String $sessionId;
    public int label;

    public ConfirmLoginCoroutine(String str, String str2, int i, HookLoginDialog hookLoginDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$sessionId = str;
        this.$verifyCode = str2;
        this.$type = i;
        this.$this_createListeners = hookLoginDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ConfirmLoginCoroutine(this.$sessionId, this.$verifyCode, this.$type, this.$this_createListeners, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmLoginCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // label 0: first run, 1: resumed after the result dispatch, 2: resumed after the error dispatch
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ErrorLogger.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            }
            try {
                ErrorLogger.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            try {
                String baseUrl = HttpConfig.baseUrl;
                Object proxy = Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(), new Class[]{ApiServiceValsariaLogin.class}, new RequestHandler(0));
                if (proxy == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ApiResp<JsonMsg> resp = ((ApiServiceValsariaLogin) proxy).confirmLogin(this.$sessionId, this.$verifyCode, this.$type);
                kotlinx.coroutines.CoroutineDispatcher coroutineContext2 = coroutines.Dispatchers.a;
                kotlinx.coroutines.MainCoroutineDispatcher dispatcher2 = loader.MainDispatcherLoader.a;
                HookLoginResultHandler hookLoginResultHandler = new HookLoginResultHandler(resp, this.$this_createListeners, null);
                this.label = 1;
                Object object2 = kotlinx.coroutines.BuildersKt.withContext(dispatcher2, hookLoginResultHandler, this);
                return object2 == coroutineSingletons ? coroutineSingletons : kotlin.Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        }
        kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher dispatcher = loader.MainDispatcherLoader.a;
        LoginErrorReporter loginErrorReporter = new LoginErrorReporter(error, null);
        this.label = 2;
        Object object = kotlinx.coroutines.BuildersKt.withContext(dispatcher, loginErrorReporter, this);
        return object == coroutineSingletons ? coroutineSingletons : kotlin.Unit.INSTANCE;
    }
}
