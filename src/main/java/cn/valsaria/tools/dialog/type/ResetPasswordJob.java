package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaPasswordReset;
import cn.valsaria.tools.json.home.JsonResetData;
import com.bumptech.glide.ViewUtils;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class ResetPasswordJob extends coroutines.SuspendLambda implements functions.Function2 {
    public final String account, newPassword, verifyCode;
    public final PasswordResetDialog dialog;
    public int label;

    public ResetPasswordJob(String str, String str2, String str3, PasswordResetDialog passwordResetDialog,
                     context.Continuation continuation) {
        super(2, continuation);
        this.account = str;
        this.newPassword = str2;
        this.verifyCode = str3;
        this.dialog = passwordResetDialog;
    }

    @Override
    public final context.Continuation create(Object obj, context.Continuation continuation) {
        return new ResetPasswordJob(
                account, newPassword, verifyCode, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPasswordJob) create((tasks.CoroutineScope) obj, (context.Continuation) obj2)).invokeSuspend(core.Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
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
                    Object apiServiceValsariaPasswordReset
                            = Proxy.newProxyInstance(ApiServiceValsariaPasswordReset.class.getClassLoader(),
                            new Class[]{ApiServiceValsariaPasswordReset.class}, new RequestHandler(0));
                    if (apiServiceValsariaPasswordReset == null) {
                        throw new NullPointerException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    }
                    ApiResp<JsonResetData> resp
                            = ((ApiServiceValsariaPasswordReset) apiServiceValsariaPasswordReset).resetPassword(
                            account, newPassword, verifyCode);
                    scheduling.DefaultScheduler defaultScheduler = tasks.Dispatchers.defaultDispatcher;
                    handler.HandlerDispatcher mainDispatcher = dispatch.MainDispatchers.main;
                    ResetPasswordResponseHandler responseHandler = new ResetPasswordResponseHandler(null, resp,
                            passwordResetDialog);
                    label = 1;
                    if (tasks.CoroutineLauncher.withContext(mainDispatcher, responseHandler, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            } else if (i == 1) {
                try {
                    ErrorLogger.throwOnFailure(obj);
                    break done;
                } catch (Exception e2) {
                    error = e2;
                }
            } else {
                if (i != 2) {
                    throw new IllegalStateException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                }
                ErrorLogger.throwOnFailure(obj);
                break done;
            }

            scheduling.DefaultScheduler defaultScheduler = tasks.Dispatchers.defaultDispatcher;
            handler.HandlerDispatcher mainDispatcher = dispatch.MainDispatchers.main;
            ResetPasswordErrorHandler errorHandler = new ResetPasswordErrorHandler(passwordResetDialog, error, null);
            label = 2;
            if (tasks.CoroutineLauncher.withContext(mainDispatcher, errorHandler, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return core.Unit.instance;
    }
}
