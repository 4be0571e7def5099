/*
 * Background coroutine that sends a user-profile update and passes the outcome back on the main
 * dispatcher. It builds an HHome API proxy backed by a RequestHandler and picks one of two update
 * calls by comparing userId with two fixed strings. The response goes to a ResultCallbackCoroutine
 * run with the main dispatcher. Any exception from building the proxy, the call or a failed resume
 * goes to LogErrorAction instead, which shows the message and calls the callback with false. The
 * step field records which suspension point the next resume continues from.
 */
package app.home;

import kotlinx.coroutines.MainCoroutineDispatcher;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonMsg;
import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import loader.MainDispatcherLoader;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import kotlinx.coroutines.CoroutineDispatcher;

import java.lang.reflect.Proxy;

public final class UpdateUserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label: 0 before the first run, 1 while the response step runs, 2 while the error step
     * runs. Any other value throws IllegalStateException.
     */
    public int step;
    public final String userId;
    public final String nickname;
    public final String value;
    public final Function1 callback;

    public UpdateUserInfoCoroutine(String userId, String nickname, String value, Function1 callback, Continuation completion) {
        super(2, completion);
        this.userId = userId;
        this.nickname = nickname;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String value = this.value;
        Function1 callback = this.callback;
        // A new instance starts with step at 0, so each created coroutine begins by sending the
        // request.
        return new UpdateUserInfoCoroutine(userId, nickname, value, callback, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateUserInfoCoroutine coroutine = (UpdateUserInfoCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Unlike LogErrorAction, the result of invokeSuspend is returned here, so a caller can see
        // COROUTINE_SUSPENDED.
        return coroutine.invokeSuspend(unit);
    }

    // Step 0 sends the request, step 1 resumes after the response, step 2 after the error report
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = step;
        Unit unit = Unit.INSTANCE;
        Function1 callback = this.callback;
        Exception failure;
        handled: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    // Resumed after the error step: a failed resume is rethrown, otherwise nothing
                    // else runs and nothing is reported twice.
                    ErrorLogger.throwOnFailure(result);
                    return unit;
                }
                // Resumed after the response step; a failure in the resume value is caught and
                // routed to the shared error path below.
                try {
                    ErrorLogger.throwOnFailure(result);
                    return unit;
                } catch (Exception e) {
                    failure = e;
                }
            } else {
                ErrorLogger.throwOnFailure(result);
                HHome home;
                String kind;
                boolean isNick;
                try {
                    String baseUrl = HttpConfig.baseUrl;
                    // Java dynamic proxy for HHome, so each interface call made below is
                    // dispatched to RequestHandler's invoke method.
                    Object proxy = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                            new RequestHandler(0));
                    if (proxy == null) {
                        throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    home = (HHome) proxy;
                    kind = this.userId;
                    // userId selects the kind of update. If it matches neither fixed string, the
                    // method returns Unit with no request and no callback at all.
                    isNick = Intrinsics.areEqual(kind, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    failure = e;
                    // Leaves the labelled block so the shared error path after it runs.
                    break handled;
                }
                String nickname = this.nickname;
                String value = this.value;
                try {
                    ApiResp<JsonMsg> resp;
                    if (isNick) {
                        // The response comes back as a plain ApiResp with no suspension, so it
                        // exists before the main-thread step is built.
                        resp = home.updateUserNick(nickname, value);
                    } else {
                        if (!Intrinsics.areEqual(kind, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            return unit;
                        }
                        resp = home.updateQQ(nickname, value);
                    }
                    CoroutineDispatcher scheduler = Dispatchers.defaultScheduler;
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    ResultCallbackCoroutine responseAction = new ResultCallbackCoroutine(resp, callback, null);
                    // step is set before withContext, so a resume after suspension lands in the
                    // step 1 branch.
                    step = 1;
                    if (CoroutineLauncher.withContext(mainDispatcher, responseAction, this) == suspended) {
                        return suspended;
                    }
                    return unit;
                } catch (Exception e) {
                    failure = e;
                }
            }
        }
        // Shared failure path for errors from proxy setup, the update call, or a failed resume at
        // step 1.
        CoroutineDispatcher scheduler = Dispatchers.defaultScheduler;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        LogErrorAction errorAction = new LogErrorAction(null, callback, failure);
        // Setting step to 2 makes the resume after the error step end without reporting again.
        step = 2;
        if (CoroutineLauncher.withContext(mainDispatcher, errorAction, this) == suspended) {
            return suspended;
        }
        return unit;
    }
}
