/*
 * Keeps the suspended state of AutoReplyManager.processAutoReply between suspension points.
 * invokeSuspend records the result, sets the sign bit in label and calls processAutoReply again
 * with a null argument and this object, so the call resumes from these fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplyFlowContinuation extends ContinuationImpl {
    public Object items;
    public Object turns;
    public Object current;
    public String apiKey;
    public String accountName;
    public Object result;
    public int label;
    public final AutoReplyManager this$0;

    public ReplyFlowContinuation(AutoReplyManager autoReplyManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = autoReplyManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AutoReplyManager.processAutoReply(this.this$0, null, this);
    }
}
