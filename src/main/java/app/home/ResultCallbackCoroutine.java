/*
 * Coroutine body that turns an ApiResp into user feedback and a boolean callback. A code of 0
 * shows a highlight tip and passes true; any other code shows a failure tip with the response
 * message and passes false. It finishes in one invokeSuspend call without suspending, and invoke
 * first binds a fresh copy to the supplied continuation.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import util.ViewFactory;

public final class ResultCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResp response;
    /**
     * Called exactly once per run, with Boolean.TRUE or Boolean.FALSE matching the branch taken.
     */
    public final Function1 callback;

    public ResultCallbackCoroutine(ApiResp response,
                                   Function1 callback,
                                   Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultCallbackCoroutine(this.response, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResultCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Only 0 counts as success; a code of 1 or -1, for example, takes the failure branch and
        // passes false.
        if (this.response.getCode() == 0) {
            TipView managerInfo = TipView.holder;
            managerInfo.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            this.callback.invoke(Boolean.TRUE);
        } else {
            TipView managerInfo2 = TipView.holder;
            ViewFactory.showFailTip("", this.response.getMsg(), managerInfo2);
            this.callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
