/*
 * Holds SpeakEngine.speak2's locals and resume state between suspensions, so its state machine can
 * pick up where it stopped.
 */
package app.speak;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * SpeakEngine.speak2 的挂起状态
 */
public final class SpeakContinuation extends ContinuationImpl {
    public Context context1;
    public String text;
    public Object result01;
    public int label;
    public final SpeakEngine engine;

    public SpeakContinuation(SpeakEngine engine, Continuation continuation) {
        super(continuation);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and sets label's sign bit, which speak2 reads as "resume" and
        // clears, so it reuses this object; the null arguments are replaced by the saved fields.
        this.result01 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.engine.speak2(null, null, this);
    }
}
