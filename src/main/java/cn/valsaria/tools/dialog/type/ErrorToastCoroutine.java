package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.ui.theme.TipView;

public final class ErrorToastCoroutine extends U2.h implements b3.p_2 {

    public final Exception error;

    public ErrorToastCoroutine(Exception exc, S2.d_2 continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ErrorToastCoroutine(this.error, continuation);
    }

    @Override // b3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorToastCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        TipView tip = TipView.holder.createTip("" + this.error.getMessage());
        tip.showSuccess();
        return tip;
    }
}
