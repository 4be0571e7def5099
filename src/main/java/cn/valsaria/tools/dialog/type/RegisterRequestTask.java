package cn.valsaria.tools.dialog.type;

import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonRegUser;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import loader.MainDispatcherLoader;
import runtime.Unit;
import kotlinx.coroutines.CoroutineDispatcher;

import java.lang.reflect.Proxy;

public final class RegisterRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String account;
    public final String password;
    public final String inviteCode;
    public final String nickname;
    public final String verifyType;
    public final String captcha;
    public final RegisterDialog dialog;

    public RegisterRequestTask(String account, String password, String inviteCode, String nickname, String verifyType, String captcha, RegisterDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.account = account;
        this.password = password;
        this.inviteCode = inviteCode;
        this.nickname = nickname;
        this.verifyType = verifyType;
        this.captcha = captcha;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String captchaValue = this.captcha;
        RegisterDialog registerDialog = this.dialog;
        return new RegisterRequestTask(this.account, this.password, this.inviteCode, this.nickname, this.verifyType, captchaValue, registerDialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RegisterRequestTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // state 0 sends the request, 1 resumes after the result handler, 2 after the error handler
        finished: {
            Exception error;
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    ErrorLogger.throwOnFailure(obj);
                    break finished;
                }
                try {
                    ErrorLogger.throwOnFailure(obj);
                    break finished;
                } catch (Exception e) {
                    error = e;
                }
            } else {
                ErrorLogger.throwOnFailure(obj);
                try {
                    String baseUrl = HttpConfig.baseUrl;
                    Object service = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                            new RequestHandler(0));
                    if (service == null) {
                        throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}));
                    }
                    ApiResp<JsonRegUser> resp = ((HHome) service).register(this.account, this.password, this.inviteCode, this.nickname, Integer.parseInt(this.verifyType), this.captcha);
                    CoroutineDispatcher defaultScheduler = Dispatchers.defaultDispatcher;
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    RegisterResultTask resultTask = new RegisterResultTask(resp, this.account, this.password, this.dialog, null);
                    this.label = 1;
                    if (CoroutineLauncher.withContext(mainDispatcher, resultTask, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    break finished;
                } catch (Exception e) {
                    error = e;
                }
            }
            CoroutineDispatcher defaultScheduler = Dispatchers.defaultDispatcher;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            RegisterErrorCoroutine errorTask = new RegisterErrorCoroutine(error, this.dialog, null);
            this.label = 2;
            if (CoroutineLauncher.withContext(mainDispatcher, errorTask, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.instance;
    }
}
