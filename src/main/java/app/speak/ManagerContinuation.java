/*
 * Holds the suspended state of ApiBaseStore.loadVoices: the long slot, the resume result and the
 * label, plus the store instance to re-enter.
 */
package app.speak;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManagerContinuation extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int label;
    public final ApiBaseStore this$0;

    public ManagerContinuation(ApiBaseStore fishAudioConfig, ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.this$0 = fishAudioConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as resumed before loadVoices is
        // re-entered with it as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadVoices(this);
    }
}
