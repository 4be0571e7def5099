/*
 * Saved frame of requestDraftContent: result and label survive each suspension, and owner is the
 * service to call again on resume.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class ReplyDraftContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final AutoReplyService owner;

    public ReplyDraftContinuation(AutoReplyService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume so that requestDraftContent reuses this frame. A null
        // payload is harmless because the resumed labels never read it.
        this.label |= Integer.MIN_VALUE;
        return owner.requestDraftContent(null, this);
    }
}
