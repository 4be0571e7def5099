package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class DebugLogCoroutine extends U2.h implements b3.p_2 {
    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new DebugLogCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DebugLogCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        return TipView.holder.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public DebugLogCoroutine(int i, S2.d_2 continuation) {
        super(i, continuation);
    }
}
