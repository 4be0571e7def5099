package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.WxReplyConfirmDialog;

public final class ReplyDialogCoroutine extends U2.h implements b3.p_2 {
    public final WxReplyConfirmDialog dialog;
    public final QuickReplyPayload payload;

    public ReplyDialogCoroutine(WxReplyConfirmDialog dialog, QuickReplyPayload quickReplyPayload, S2.d_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.payload = quickReplyPayload;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ReplyDialogCoroutine(dialog, payload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyDialogCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        InitialDraftCallback initialDraftCallback = new InitialDraftCallback(payload, null);
        dialog.loadInitialDraft(initialDraftCallback);
        return N2.m_2.a;
    }
}
