/*
 * Sends a password-reset request as a resumable coroutine and hands its outcome to main-dispatcher
 * handlers. invokeSuspend uses the same three-state label machine as FirstLoginJob. State 0 calls
 * resetPassword through a proxied ApiServiceValsariaPasswordReset in the current context, then
 * switches to the main dispatcher with ResetPasswordResponseHandler. Any exception from that step,
 * or from resuming after it, goes to ResetPasswordErrorHandler on the main dispatcher. Finishing
 * without throwing always yields Unit.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaPasswordReset;
import cn.valsaria.tools.json.home.JsonResetData;
import com.bumptech.glide.ViewUtils;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class ResetPasswordJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String account, newPassword, verifyCode;
    public final PasswordResetDialog dialog;
    /**
     * Written only inside invokeSuspend, just before each withContext call; a new instance from
     * create starts at 0.
     */
    public int label;

    public ResetPasswordJob(String str, String str2, String str3, PasswordResetDialog passwordResetDialog,
                     kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.account = str;
        this.newPassword = str2;
        this.verifyCode = str3;
        this.dialog = passwordResetDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Rebuilds the job with the same three strings and dialog. Only label changes during a
        // run, so every created copy repeats the request from state 0.
        return new ResetPasswordJob(
                account, newPassword, verifyCode, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPasswordJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        PasswordResetDialog passwordResetDialog = dialog;
        // label 0 sends the request, 1 resumes after the response handler, 2 after the error handler
        done:
        {
            Exception error;
            if (i == 0) {
                ErrorLogger.throwOnFailure(obj);
                try {
                    String str = net.norroro.HttpConfig.baseUrl;
                    // Every method on the proxy is dispatched to RequestHandler(0), so
                    // resetPassword runs through that handler synchronously, before any switch to
                    // the main dispatcher.
                    Object apiServiceValsariaPasswordReset
                            = Proxy.newProxyInstance(ApiServiceValsariaPasswordReset.class.getClassLoader(),
                            new Class[]{ApiServiceValsariaPasswordReset.class}, new RequestHandler(0));
                    if (apiServiceValsariaPasswordReset == null) {
                        throw new NullPointerException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    }
                    // The arguments follow the field order account, newPassword, verifyCode, which
                    // matches the constructor's str, str2 and str3.
                    ApiResp<JsonResetData> resp
                            = ((ApiServiceValsariaPasswordReset) apiServiceValsariaPasswordReset).resetPassword(
                            account, newPassword, verifyCode);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = coroutines.Dispatchers.defaultDispatcher;
                    kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.main;
                    // The response goes in as the second argument after a null continuation, and
                    // the handler then runs on the main dispatcher with passwordResetDialog.
                    ResetPasswordResponseHandler responseHandler = new ResetPasswordResponseHandler(null, resp,
                            passwordResetDialog);
                    // Setting label to 1 first means a suspended withContext resumes in the i == 1
                    // branch, while an immediate return ends through break done.
                    label = 1;
                    if (coroutines.CoroutineLauncher.withContext(mainDispatcher, responseHandler, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            } else if (i == 1) {
                try {
                    // When resuming into state 1, exceptions from throwOnFailure are also routed
                    // to the error handler.
                    ErrorLogger.throwOnFailure(obj);
                    break done;
                } catch (Exception e2) {
                    error = e2;
                }
            } else {
                if (i != 2) {
                    throw new IllegalStateException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                }
                // This check is outside a try block, so a failure from the error handler
                // propagates out of the job instead of looping back into it.
                ErrorLogger.throwOnFailure(obj);
                break done;
            }

            kotlinx.coroutines.CoroutineDispatcher defaultScheduler = coroutines.Dispatchers.defaultDispatcher;
            kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.main;
            // Reached only from the two catch blocks; label 2 marks that the next resumption comes
            // from the error handler.
            ResetPasswordErrorHandler errorHandler = new ResetPasswordErrorHandler(passwordResetDialog, error, null);
            label = 2;
            if (coroutines.CoroutineLauncher.withContext(mainDispatcher, errorHandler, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
