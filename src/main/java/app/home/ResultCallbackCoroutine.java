package app.home;

import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import context.Continuation;
import coroutine.SuspendLambda;
import function.Function2;
import function.ResultCallback;
import intrinsics.CoroutineSingletons;
import launch.CoroutineScope;
import unit.Unit;
import util.ViewFactory;

public final class ResultCallbackCoroutine extends SuspendLambda implements Function2 {
    public final ApiResp response;
    public final ResultCallback callback;

    public ResultCallbackCoroutine(ApiResp response,
                                   ResultCallback callback,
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
        if (this.response.getCode() == 0) {
            ManagerInfo managerInfo = TipView.holder;
            managerInfo.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            this.callback.invoke(Boolean.TRUE);
        } else {
            ManagerInfo managerInfo2 = TipView.holder;
            ViewFactory.showFailTip("", this.response.getMsg(), managerInfo2);
            this.callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
