/*
 * Holds the resume state for LanguageRepository.getVoiceNames: invokeSuspend stores the resumed
 * value in result, sets the top bit of label, and calls getVoiceNames again with this
 * continuation.
 */
package app.speak;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
        public Object result;
        public int label;
        public final LanguageRepository owner;

        public StateContinuation(LanguageRepository targetPool, ContinuationImpl continuation) {
            super(continuation);
            this.owner = targetPool;
        }

        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.getVoiceNames(this);
        }
    }
