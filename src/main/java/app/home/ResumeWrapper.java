/*
 * Continuation that, when resumed, stores the result and re-enters AppContext2.execute with itself
 * as the continuation.
 */
package app.home;

// 续体包装：处理恢复时的包装
public final class ResumeWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final AppContext2 owner;

    public ResumeWrapper(AppContext2 owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
