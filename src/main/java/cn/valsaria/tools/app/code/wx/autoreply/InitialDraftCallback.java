package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class InitialDraftCallback extends U2.h implements b3.l_2 {
    public final QuickReplyPayload payload;
    public int label;

    public InitialDraftCallback(QuickReplyPayload quickReplyPayload, S2.d_2 continuation) {
        super(1, continuation);
        payload = quickReplyPayload;
    }

    @Override
    public final S2.d_2 create(S2.d_2 continuation) {
        return new InitialDraftCallback(payload, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((InitialDraftCallback) create((S2.d_2) obj)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(bArr, bArr2));
            }
            ErrorLogger.throwOnFailure(obj);
            return obj;
        }
        ErrorLogger.throwOnFailure(obj);
        AutoReplyService instance = AutoReplyService.INSTANCE;
        this.label = 1;
        obj = instance.requestDraftContent(payload, this);
        return obj;
    }
}
