/*
 * Single-argument suspend lambda given to the confirm dialog as its initial-draft source. Each
 * invoke makes a fresh copy bound to the given continuation and runs it. Running it calls
 * requestDraftContent for the stored payload and returns the draft text or the suspension marker.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class InitialDraftCallback extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final QuickReplyPayload payload;
    public int label;

    public InitialDraftCallback(QuickReplyPayload quickReplyPayload, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        payload = quickReplyPayload;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new InitialDraftCallback(payload, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is used only as the continuation; the lambda itself receives Unit.
        return ((InitialDraftCallback) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 1 means requestDraftContent suspended earlier and obj is now its draft text,
        // returned unchanged; labels other than 0 and 1 throw.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(bArr, bArr2));
            }
            ErrorLogger.throwOnFailure(obj);
            return obj;
        }
        ErrorLogger.throwOnFailure(obj);
        AutoReplyService instance = AutoReplyService.INSTANCE;
        // The label is set first so that if the call suspends, the resume lands in the label-1
        // branch; this lambda is itself the ContinuationImpl it passes.
        this.label = 1;
        obj = instance.requestDraftContent(payload, this);
        return obj;
    }
}
