package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.TriggerContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import java.util.Map;

public final class ConfigReplyContinuation extends ContinuationImpl {
    public ReplyDrafter L$0;
    public String L$1;
    public String L$2;
    public TriggerContext L$3;
    public AgentConfig L$4;
    public WxAutoReplyConfig L$5;
    public Map L$6;
    public ReplyPrompt L$7;
    public List L$8;
    public ReplyRequest L$9;
    public ReplyResult L$10;
    public Object result;
    public int label;
    public final ReplyDrafter this$0;

    public ConfigReplyContinuation(ReplyDrafter replyDrafter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = replyDrafter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReplyDrafter.generateReply(this.this$0, null, null, null, null, null, null, null, this);
    }
}
