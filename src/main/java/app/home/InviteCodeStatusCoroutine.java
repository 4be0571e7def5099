/*
 * Coroutine body that sends a status change for an invite code to the server and then reports the
 * outcome on the main thread. invokeSuspend is a state machine driven by label. State 0 builds an
 * HHome proxy, calls setInviteCodeStatus, and hands the response, activity and code to
 * LoginResultHandler on the main dispatcher. State 1 is the resumption after that handler, and
 * state 2 is the resumption after an error tip. Any exception from the call or from the handler
 * step is shown through ErrorToastCoroutine on the main dispatcher.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.InviteCodeItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import loader.MainDispatcherLoader;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;

import java.lang.reflect.Proxy;

public final class InviteCodeStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resumption point: 0 before the first run, 1 after LoginResultHandler was started, 2 after
     * ErrorToastCoroutine was started; any other value is rejected.
     */
    public int label;
    public final String inviteCode;
    public final int status;
    public final int mode;
    public final MainActivity activity;

    public InviteCodeStatusCoroutine(String inviteCode, int status, int mode, MainActivity activity,
                                     Continuation continuation) {
        super(2, continuation);
        this.inviteCode = inviteCode;
        this.status = status;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies all four inputs, so every run sees the same code, status, mode and
        // activity.
        return new InviteCodeStatusCoroutine(this.inviteCode, this.status, this.mode, this.activity,
                continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InviteCodeStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object it) {
        String inviteCode = this.inviteCode;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // A label outside 0 to 2 means the state machine was resumed in a state it
                    // never sets.
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ErrorLogger.throwOnFailure(it);
            } else {
                try {
                    // On resumption after the handler step, an exception from this check goes to
                    // the error tip instead of escaping the coroutine.
                    ErrorLogger.throwOnFailure(it);
                } catch (Exception error) {
                    CoroutineDispatcher defaultScheduler = Dispatchers.defaultScheduler;
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    ErrorToastCoroutine errorToast = new ErrorToastCoroutine(error, null);
                    // The label is set before withContext so that, if it suspends, the next
                    // invokeSuspend call takes the state 2 branch and finishes.
                    this.label = 2;
                    if (CoroutineLauncher.withContext(mainDispatcher, errorToast, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
            }
        } else {
            ErrorLogger.throwOnFailure(it);
            try {
                String baseUrl = HttpConfig.baseUrl;
                // HHome is backed by a dynamic proxy whose calls go to RequestHandler(0); the call
                // below runs on whatever dispatcher started this coroutine, since no context
                // switch surrounds it.
                Object newProxyInstance = Proxy.newProxyInstance(HHome.class.getClassLoader(),
                        new Class[]{HHome.class}, new RequestHandler(0));
                if (newProxyInstance == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }

                ApiResp<InviteCodeItem> apiResp = ((HHome) newProxyInstance).setInviteCodeStatus(inviteCode, status, mode);
                CoroutineDispatcher defaultScheduler2 = Dispatchers.defaultScheduler;
                MainCoroutineDispatcher mainDispatcher2 = MainDispatcherLoader.dispatcher;
                LoginResultHandler loginHandler = new LoginResultHandler(apiResp, activity, inviteCode,
                        null);
                this.label = 1;
                // When withContext returns COROUTINE_SUSPENDED, that marker is passed up to the
                // caller; otherwise the handler finished at once and control falls through to
                // return Unit.
                if (CoroutineLauncher.withContext(mainDispatcher2, loginHandler, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Exception error2) {
                CoroutineDispatcher defaultScheduler3 = Dispatchers.defaultScheduler;
                MainCoroutineDispatcher mainDispatcher3 = MainDispatcherLoader.dispatcher;
                ErrorToastCoroutine errorToast2 = new ErrorToastCoroutine(error2, null);
                this.label = 2;
                if (CoroutineLauncher.withContext(mainDispatcher3, errorToast2, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
