/*
 * Holds the suspended state of ReplyDrafter.generateReply. While that method waits on a call, it
 * parks its locals in these fields and its resume point in label. When the awaited call completes,
 * invokeSuspend stores the outcome in result and re-enters generateReply with this object.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.TriggerContext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import java.util.Map;

public final class ConfigReplyContinuation extends ContinuationImpl {
    public ReplyDrafter drafter;
    public String peerId;
    public String incomingText;
    public TriggerContext trigger;
    public AgentConfig agentConfig;
    public WxAutoReplyConfig replyConfig;
    public Map extras;
    public ResolvedRecentTurns recentTurns;
    public List turns;
    public MemoryConfig memoryConfig;
    public PersonaMemoryState memoryState;
    public Object result;
    public int label;
    public final ReplyDrafter this$0;

    public ConfigReplyContinuation(ReplyDrafter replyDrafter, Continuation continuation) {
        super(continuation);
        this.this$0 = replyDrafter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags this call as a resume. The nulls passed below carry no
        // values, so the saved fields are generateReply's only source of state.
        this.label |= Integer.MIN_VALUE;
        return ReplyDrafter.generateReply(this.this$0, null, null, null, null, null, null, null, this);
    }
}
