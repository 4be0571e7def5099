/*
 * Coroutine body that fetches user info for a uid through a dynamic proxy of the HHome interface,
 * then switches to the main dispatcher to run UserInfoLoader on the response. An exception from
 * the request or from the loader step is caught, and ErrorMessageCoroutine runs on the main
 * dispatcher instead. The state field is 0 at the start, 1 after handing off to UserInfoLoader and
 * 2 after handing off to ErrorMessageCoroutine.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonUserInfoQuery;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class UserInfoQueryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String uid;
    public int state;

    public UserInfoQueryCoroutine(String str, MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.uid = str;
        this.activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UserInfoQueryCoroutine(this.uid, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserInfoQueryCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Exception e;
        String str = this.uid;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            try {
                String baseUrl = HttpConfig.baseUrl;
                // Each HHome method call goes through RequestHandler(0) via
                // java.lang.reflect.Proxy, using the interface's own class loader.
                Object service = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                        new RequestHandler(0));
                if (service == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                // Returns an ApiResp directly with no suspension, so the request runs on whichever
                // dispatcher is running this body.
                ApiResp<JsonUserInfoQuery> userInfo = ((HHome) service).getUserInfo(str);
                kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.a;
                kotlinx.coroutines.MainCoroutineDispatcher dispatcher = loader.MainDispatcherLoader.a;
                UserInfoLoader userInfoLoader = new UserInfoLoader(userInfo, this.activity, str, null);
                // State 1 is set before withContext so a resume after suspension lands in the
                // branch that only checks for a failure.
                this.state = 1;
                if (kotlinx.coroutines.BuildersKt.withContext(dispatcher, userInfoLoader, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                return kotlin.Unit.INSTANCE;
            } catch (Exception e2) {
                e = e2;
            }
        } else if (i != 1) {
            if (i != 2) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Resumed after the error message step; a failure there is rethrown, not caught again.
            ErrorLogger.throwOnFailure(obj);
            return kotlin.Unit.INSTANCE;
        } else {
            try {
                // A failure from UserInfoLoader arrives in obj and is rethrown here, so it falls
                // through to the error path below.
                ErrorLogger.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            } catch (Exception e3) {
                e = e3;
            }
        }
        kotlinx.coroutines.CoroutineDispatcher coroutineContext2 = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher dispatcher2 = loader.MainDispatcherLoader.a;
        ErrorMessageCoroutine errorMessageCoroutine = new ErrorMessageCoroutine(e, null);
        // State 2 marks that the error step has started, so a later resume ends in the state 2
        // branch instead of retrying.
        this.state = 2;
        if (kotlinx.coroutines.BuildersKt.withContext(dispatcher2, errorMessageCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return kotlin.Unit.INSTANCE;
    }
}
