/*
 * Runs the first-login request as a resumable coroutine and sends its outcome to the main
 * dispatcher. invokeSuspend is a state machine keyed on label. In state 0 it calls firstLogin
 * through a dynamic proxy in whatever context the job was launched in, then switches to the main
 * dispatcher to run FirstLoginResultHandler. Any exception in that step, or while resuming from
 * it, goes to FirstLoginErrorHandler on the main dispatcher instead. Once the job finishes without
 * throwing, its own result is always Unit.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import com.bumptech.glide.ViewUtils;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class FirstLoginJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String account, password;
    public final HookLoginDialog dialog;
    /**
     * Resume point of the state machine. A new instance starts at 0, and label is set to 1 or 2
     * just before each withContext call so the next invokeSuspend enters the matching branch.
     */
    public int label;

    public FirstLoginJob(String str, String str2, HookLoginDialog hookLoginDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.account = str;
        this.password = str2;
        this.dialog = hookLoginDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies account, password and dialog into a fresh job whose label is back at 0, so each
        // launch runs the request from the start.
        return new FirstLoginJob(
                account, password, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstLoginJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        HookLoginDialog hookLoginDialog = dialog;
        // label 0 sends the request, 1 resumes after the response handler, 2 after the error handler
        done:
        {
            Exception error;
            if (i == 0) {
                ErrorLogger.throwOnFailure(obj);
                try {
                    String str = net.norroro.HttpConfig.baseUrl;
                    // The proxy sends every ApiServiceValsariaLogin method call to
                    // RequestHandler(0). So firstLogin below is carried out by that handler
                    // synchronously, before any switch to the main dispatcher.
                    Object apiServiceValsariaLogin
                            = Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(),
                            new Class[]{ApiServiceValsariaLogin.class},
                            new RequestHandler(0));
                    if (apiServiceValsariaLogin == null) {
                        throw new NullPointerException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    }
                    ApiResp<JsonUserInfoDevice> resp = ((ApiServiceValsariaLogin) apiServiceValsariaLogin).firstLogin(account, password);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = coroutines.Dispatchers.defaultDispatcher;
                    kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.main;
                    FirstLoginResultHandler resultHandler = new FirstLoginResultHandler(resp, hookLoginDialog, account, password, null);
                    // The label must be set before withContext. If it suspends, the continuation
                    // re-enters invokeSuspend in state 1; if it returns at once, break done ends
                    // the job directly.
                    label = 1;
                    if (coroutines.CoroutineLauncher.withContext(mainDispatcher, resultHandler, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            } else if (i == 1) {
                try {
                    // An exception thrown by throwOnFailure when resuming into state 1 is caught
                    // here and also sent to the error handler.
                    ErrorLogger.throwOnFailure(obj);
                    break done;
                } catch (Exception e2) {
                    error = e2;
                }
            } else {
                // State 2 is the last valid one; any other label is an impossible resumption and
                // throws.
                if (i != 2) {
                    throw new IllegalStateException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                }
                // Unlike state 1, this check sits outside any try, so a failure coming back from
                // the error handler propagates out of the job.
                ErrorLogger.throwOnFailure(obj);
                break done;
            }

            kotlinx.coroutines.CoroutineDispatcher defaultScheduler = coroutines.Dispatchers.defaultDispatcher;
            kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.main;
            // Both catch blocks fall through to here with error set. The handler runs on the main
            // dispatcher, and label 2 marks that resumption.
            FirstLoginErrorHandler errorHandler = new FirstLoginErrorHandler(hookLoginDialog, error, null);
            label = 2;
            if (coroutines.CoroutineLauncher.withContext(mainDispatcher, errorHandler, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
