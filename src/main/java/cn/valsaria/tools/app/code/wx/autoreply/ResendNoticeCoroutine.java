package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.Logger;
import app.hook6.UiHelpers;

import java.util.List;

public final class ResendNoticeCoroutine extends U2.h implements b3.p_2 {
    public final boolean $proactive;
    public final List $recipients;
    public final String $message;
    public final String $sessionKey;
    public final String $talkerId;
    public final long $timestamp;
    public int label;

    public ResendNoticeCoroutine(long $timestamp, S2.d_2 continuation, String $talkerId, String $message, String $sessionKey, List $recipients, boolean $proactive) {
        super(2, continuation);
        this.$talkerId = $talkerId;
        this.$message = $message;
        this.$sessionKey = $sessionKey;
        this.$proactive = $proactive;
        this.$timestamp = $timestamp;
        this.$recipients = $recipients;
    }

    @Override
    public final S2.d_2 create(Object value, S2.d_2 continuation) {
        return new ResendNoticeCoroutine(this.$timestamp, continuation, this.$talkerId, this.$message, this.$sessionKey, this.$recipients, this.$proactive);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResendNoticeCoroutine) create((l3.s_2) p1, (S2.d_2) p2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        N2.m_2 unit = N2.m_2.a;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
            }
            try {
                ErrorLogger.throwOnFailure(result);
            } catch (Exception e) {
                String str = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("", e.getMessage()), e);
            }
        } else {
            ErrorLogger.throwOnFailure(result);
            try {
                this.label = 1;
                Object objS = l3.t_2.s(l3.z_2.b, new WxAutoReplyTask(this.$timestamp, null, this.$talkerId, this.$sessionKey, this.$message, this.$recipients, this.$proactive), this);
                if (objS == suspended) {
                    return suspended;
                }
            } catch (Exception e2) {
                String str2 = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("", e2.getMessage()), e2);
            }
        }
        return unit;
    }
}
