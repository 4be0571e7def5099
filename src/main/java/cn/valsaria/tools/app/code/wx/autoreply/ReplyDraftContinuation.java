package cn.valsaria.tools.app.code.wx.autoreply;

public final class ReplyDraftContinuation extends U2.c {

    public Object result;
    public int label;
    public final AutoReplyService owner;

    public ReplyDraftContinuation(AutoReplyService owner, U2.c continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.requestDraftContent(null, this);
    }
}
