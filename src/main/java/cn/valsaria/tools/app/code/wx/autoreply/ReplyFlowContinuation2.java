package cn.valsaria.tools.app.code.wx.autoreply;

public final class ReplyFlowContinuation2 extends U2.c {
    public WxIncomingMessageAnalysis flowState;
    public Object result;
    public int label;
    public final ReplyDrafter owner;

    public ReplyFlowContinuation2(ReplyDrafter owner, U2.c continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object r1) {
        this.result = r1;
        this.label |= Integer.MIN_VALUE;
        Object reply = this.owner.draftReply(null, null, null, null, null, this);
        return reply;
    }
}
