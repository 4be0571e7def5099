/*
 * Holds the resume state for LanguageRepository.getVoiceOptions. invokeSuspend saves the value it
 * resumes with in result, sets the top bit of label, and calls getVoiceOptions again with a null
 * argument and this continuation.
 */
package app.speak;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetListContinuation extends ContinuationImpl {
        public String token;
        public Object result;
        public int label;
        public final LanguageRepository owner;

        public GetListContinuation(LanguageRepository targetPool, ContinuationImpl continuation) {
            super(continuation);
            this.owner = targetPool;
        }

        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.getVoiceOptions(null, this);
        }
    }
