package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ProactiveReplyCoroutine extends U2.h implements b3.p_2 {
    public final WxAutoReplyConfig $autoReplyConfig;
    public final GeneratedReply $flowState;
    public final String $message;
    public final boolean $proactive;
    public final String $sessionKey;
    public final String $talkerId;
    public final long $timestamp;
    public int label;

    public ProactiveReplyCoroutine(long $timestamp, S2.d_2 continuation, WxAutoReplyConfig $autoReplyConfig, GeneratedReply $flowState, String $talkerId, String $sessionKey, String $message, boolean $proactive) {
        super(2, continuation);
        this.$autoReplyConfig = $autoReplyConfig;
        this.$flowState = $flowState;
        this.$talkerId = $talkerId;
        this.$sessionKey = $sessionKey;
        this.$message = $message;
        this.$timestamp = $timestamp;
        this.$proactive = $proactive;
    }

    @Override
    public final S2.d_2 create(Object value, S2.d_2 continuation) {
        return new ProactiveReplyCoroutine(this.$timestamp, continuation, this.$autoReplyConfig, this.$flowState, this.$talkerId, this.$sessionKey, this.$message, this.$proactive);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProactiveReplyCoroutine) create((l3.s_2) p1, (S2.d_2) p2)).invokeSuspend(N2.m_2.a);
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
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            this.label = 1;
            Object objS = l3.t_2.s(l3.z_2.b, new AutoReplyTask2(this.$timestamp, null, this.$autoReplyConfig, this.$flowState, this.$talkerId, this.$sessionKey, this.$message, this.$proactive), this);
            if (objS == suspended) {
                return suspended;
            }
        }
        return unit;
    }
}
