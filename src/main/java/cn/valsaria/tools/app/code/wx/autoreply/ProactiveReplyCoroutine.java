/*
 * Runs a single reply job as a coroutine: it switches to the Dispatchers.b context and awaits an
 * AutoReplyTask2 built from its captured values. The seven fields are copied unchanged from the
 * launcher and passed on in the same order. Label 0 starts the work and label 1 resumes after it.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ProactiveReplyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WxAutoReplyConfig $autoReplyConfig;
    public final GeneratedReply $flowState;
    public final String $message;
    public final boolean $proactive;
    public final String $sessionKey;
    public final String $talkerId;
    public final long $timestamp;
    public int label;

    /**
     * Passes arity 2 to the base class, matching the two-argument invoke (scope, continuation).
     */
    public ProactiveReplyCoroutine(long $timestamp, kotlin.coroutines.Continuation continuation, WxAutoReplyConfig $autoReplyConfig, GeneratedReply $flowState, String $talkerId, String $sessionKey, String $message, boolean $proactive) {
        super(2, continuation);
        this.$autoReplyConfig = $autoReplyConfig;
        this.$flowState = $flowState;
        this.$talkerId = $talkerId;
        this.$sessionKey = $sessionKey;
        this.$message = $message;
        this.$timestamp = $timestamp;
        this.$proactive = $proactive;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored. Each copy carries the same captured values and a new
        // continuation.
        return new ProactiveReplyCoroutine(this.$timestamp, continuation, this.$autoReplyConfig, this.$flowState, this.$talkerId, this.$sessionKey, this.$message, this.$proactive);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The new instance is started with Unit as its first resume value.
        return ((ProactiveReplyCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (i != 0) {
            // Only labels 0 and 1 are valid states. Anything else throws.
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
            }
            // On resume, this rethrows any failure from the AutoReplyTask2 run. On success the
            // coroutine returns Unit.
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            // Label is set before withContext, so a suspension resumes on the label-1 branch.
            this.label = 1;
            // The null continuation argument leaves AutoReplyTask2 to receive its own continuation
            // from withContext.
            Object objS = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new AutoReplyTask2(this.$timestamp, null, this.$autoReplyConfig, this.$flowState, this.$talkerId, this.$sessionKey, this.$message, this.$proactive), this);
            if (objS == suspended) {
                return suspended;
            }
        }
        return unit;
    }
}
