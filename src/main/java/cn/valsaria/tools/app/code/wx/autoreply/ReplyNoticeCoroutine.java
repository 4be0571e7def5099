package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyBarCompanion;

public final class ReplyNoticeCoroutine extends U2.h implements b3.p_2 {
    public final String $noticeTitle;
    public final WxPreparedPersonaReply $replyContext;

    public ReplyNoticeCoroutine(String $noticeTitle, WxPreparedPersonaReply $replyContext, S2.d_2 continuation) {
        super(2, continuation);
        this.$noticeTitle = $noticeTitle;
        this.$replyContext = $replyContext;
    }

    @Override
    public final S2.d_2 create(Object value, S2.d_2 continuation) {
        return new ReplyNoticeCoroutine($noticeTitle, $replyContext, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReplyNoticeCoroutine coroutine = (ReplyNoticeCoroutine) create((l3.s_2) p1, (S2.d_2) p2);
        N2.m_2 unit = N2.m_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        NotifyBarCompanion companion = MultiTaskNotifyBar.Companion;
        WxReplyDecision decision = this.$replyContext.decision;
        String message;
        switch (decision.action) {
            case AUTO_REPLY:
                message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            default:
                message = com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{});
                break;
        }
        NotifyBarCompanion.updateTaskMessage(companion, this.$noticeTitle, message);
        return N2.m_2.a;
    }
}
