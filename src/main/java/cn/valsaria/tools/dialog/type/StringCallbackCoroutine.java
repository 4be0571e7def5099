package cn.valsaria.tools.dialog.type;

import b3.l_2;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class StringCallbackCoroutine extends U2.h implements b3.p_2 {
    public final l_2 callback;

    public StringCallbackCoroutine(l_2 callback, S2.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new StringCallbackCoroutine(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringCallbackCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        this.callback.invoke(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return N2.m_2.a;
    }
}
