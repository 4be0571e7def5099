/*
 * Requests a registration code for a phone number and hands the outcome to the main dispatcher. On
 * first entry it builds an HHome proxy backed by a RequestHandler and calls sendRegCode with the
 * phone, country code, captcha code and ticket. It then switches to the main dispatcher to run
 * InviteCodeSender with the response, the dialog and the ticket. Exceptions caught in state 0 or 1
 * are passed to ErrorResultTask, which also runs on the main dispatcher. label records which of
 * these two switches the coroutine is resuming from.
 */
package cn.valsaria.tools.dialog.type;

import net.norroro.HttpConfig;
import net.norroro.RequestHandler;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonMsg;

import java.lang.reflect.Proxy;

import loader.MainDispatcherLoader;

public final class SendRegCodeAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $captchaCode;
    public final String $countryCode;
    public final RegisterDialog $dialog;
    public final String $phone;
    public final String $ticket;
    /**
     * 0 before the request, 1 after switching to deliver the response, 2 after switching to report
     * an error; other values throw.
     */
    public int label;

    public SendRegCodeAction(String phone, String countryCode, String captchaCode, String ticket, RegisterDialog dialog, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$phone = phone;
        this.$countryCode = countryCode;
        this.$captchaCode = captchaCode;
        this.$ticket = ticket;
        this.$dialog = dialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SendRegCodeAction(this.$phone, this.$countryCode, this.$captchaCode, this.$ticket, this.$dialog, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendRegCodeAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        if (state == 0) {
            ErrorLogger.throwOnFailure(result);
            try {
                String baseUrl = HttpConfig.baseUrl;
                // A dynamic proxy implements HHome, and every interface call on it is dispatched
                // to the RequestHandler instance.
                Object create = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                        new RequestHandler(0));
                if (create == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                // The call returns an ApiResp directly rather than suspending, so the request runs
                // on whatever thread is executing this coroutine at that point.
                ApiResp<JsonMsg> apiRespSendRegCode = ((HHome) create).sendRegCode(this.$phone, this.$countryCode, this.$captchaCode, this.$ticket);
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
                kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.a;
                InviteCodeSender inviteCodeSender = new InviteCodeSender(apiRespSendRegCode, this.$dialog, this.$ticket, null);
                this.label = 1;
                // Runs InviteCodeSender on the main dispatcher. If the switch suspends, the
                // coroutine later resumes in the state 1 branch.
                if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, inviteCodeSender, this) == suspended) {
                    return suspended;
                }
                return kotlin.Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        } else if (state == 1) {
            // An exception raised while checking the resumed result is caught and sent down the
            // same error path as a send failure.
            try {
                ErrorLogger.throwOnFailure(result);
                return kotlin.Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        } else if (state == 2) {
            // This branch has no try, so a failure after the error report is not caught again and
            // cannot start another report.
            ErrorLogger.throwOnFailure(result);
            return kotlin.Unit.INSTANCE;
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // Any failure while sending or delivering the result is reported on the main dispatcher
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher2 = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher2 = MainDispatcherLoader.a;
        ErrorResultTask errorResultTask = new ErrorResultTask(error, null);
        // Setting label to 2 before the switch makes a suspended resume finish in the state 2
        // branch instead of sending the request again.
        this.label = 2;
        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher2, errorResultTask, this) == suspended) {
            return suspended;
        }
        return kotlin.Unit.INSTANCE;
    }
}
