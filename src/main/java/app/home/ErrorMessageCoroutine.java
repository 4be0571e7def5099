package app.home;

import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorMessageCoroutine extends U2.h implements b3.p_2 {
    public final Exception exception;

    public ErrorMessageCoroutine(Exception exc, S2.d_2 continuation) {
        super(2, continuation);
        this.exception = exc;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ErrorMessageCoroutine(this.exception, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ErrorMessageCoroutine) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ManagerInfo holder = TipView.holder;
        return c3.h.f("", this.exception.getMessage(), holder);
    }
}
