package cn.valsaria.tools.dialog.type;

import b3.l_2;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ErrorMessageCoroutine extends U2.h implements b3.p_2 {
    public final l_2 callback;

    public final Exception error;

    public ErrorMessageCoroutine(S2.d_2 continuation, l_2 resultCallback, Exception exc) {
        super(2, continuation);
        this.callback = resultCallback;
        this.error = exc;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ErrorMessageCoroutine(continuation, this.callback, this.error);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorMessageCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        String message = this.error.getMessage();
        if (message == null) {
            str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            str = message;
        }
        this.callback.invoke(str);
        return N2.m_2.a;
    }
}
