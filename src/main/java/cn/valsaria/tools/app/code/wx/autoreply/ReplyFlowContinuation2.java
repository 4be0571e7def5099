/*
 * Holds the suspended state of ReplyDrafter.analyzeMessage: the analysis in progress, the last
 * resumed result, and the resume label. On resume it re-enters that method with itself as the
 * continuation.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class ReplyFlowContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WxIncomingMessageAnalysis analysis;
    public Object result;
    public int label;
    public final ReplyDrafter owner;

    public ReplyFlowContinuation2(ReplyDrafter owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object r1) {
        this.result = r1;
        // Sets the sign bit of label and keeps its lower bits. It then calls analyzeMessage with
        // null for every argument except this continuation, and returns what that call returns.
        this.label |= Integer.MIN_VALUE;
        Object reply = this.owner.analyzeMessage(null, null, null, null, null, this);
        return reply;
    }
}
