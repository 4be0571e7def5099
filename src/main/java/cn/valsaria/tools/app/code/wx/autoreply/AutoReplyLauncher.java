/*
 * Holds one reply context and, when called as a no-argument function, starts a
 * ProactiveReplyCoroutine on AutoReplyManager's scope with the same seven values.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class AutoReplyLauncher implements kotlin.jvm.functions.Function0 {
    public final String message;
    public final long timestamp;
    public final WxAutoReplyConfig autoReplyConfig;
    public final GeneratedReply flowState;
    public final boolean proactive;
    public final String sessionKey;
    public final String talkerId;

    /**
     * The parameter order differs from the field order. It is talker id, session key, flow state,
     * config, message, timestamp, then the proactive flag.
     */
    public AutoReplyLauncher(String str, String str2, GeneratedReply generatedReply, WxAutoReplyConfig wxAutoReplyConfig, String str3, long j, boolean z) {
        this.talkerId = str;
        this.sessionKey = str2;
        this.flowState = generatedReply;
        this.autoReplyConfig = wxAutoReplyConfig;
        this.message = str3;
        this.timestamp = j;
        this.proactive = z;
    }

    @Override
    public final Object invoke() {
        // Returns Unit as soon as the coroutine is launched, so the caller never waits for the
        // reply work to finish.
        coroutines.CoroutineLauncher.launch(AutoReplyManager.getScope(), null, new ProactiveReplyCoroutine(this.timestamp, null, this.autoReplyConfig, this.flowState, this.talkerId, this.sessionKey, this.message, this.proactive), 3);
        return kotlin.Unit.INSTANCE;
    }
}
