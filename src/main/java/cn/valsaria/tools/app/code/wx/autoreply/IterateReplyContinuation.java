/*
 * Keeps the suspended state of ReplyDrafter.refineWithAi, namely the analysis local, the last
 * result and the resume label. It re-enters refineWithAi with null arguments and this object once
 * the awaited call completes.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IterateReplyContinuation extends ContinuationImpl {
    public WxIncomingMessageAnalysis analysis;
    public Object result;
    public int label;
    public final ReplyDrafter this$0;

    public IterateReplyContinuation(ReplyDrafter replyDrafter, Continuation continuation) {
        super(continuation);
        this.this$0 = replyDrafter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refineWithAi(null, null, null, this);
    }
}
