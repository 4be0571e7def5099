/*
 * Suspend block that yields a proactive draft text for one user, or null. It resolves the user's
 * config and asks ProactiveReplyPolicy for a decision. If allowed, it prepares a persona reply
 * through ProactiveReplyTask on Dispatchers.b, using the policy's reason as the Proactive trigger.
 * A prepared reply without a request yields null; otherwise the request goes to the DraftEngine,
 * and blank output also yields null. label records which of the two suspensions is resuming.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import repository.CandidateRepository;

import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.DraftResult;
import cn.valsaria.tools.agent.model.TriggerContext;
import cn.valsaria.tools.agent.runtime.DraftEngine;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ProactiveDraftFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    /**
     * Captured user; create copies it into each new instance.
     */
    public final String userName;

    public ProactiveDraftFetcher(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.userName = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProactiveDraftFetcher(this.userName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProactiveDraftFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        String str = null;
        int i = this.label;
        if (i != 0) {
            // Label 1: withContext suspended and resumed with the WxPreparedPersonaReply, so the
            // same steps as the fresh path follow from here.
            if (i == 1) {
                ErrorLogger.throwOnFailure(obj);
                DraftRequest request = ((WxPreparedPersonaReply) obj).request;
                // A prepared reply without a request means nothing should be drafted.
                if (request == null) {
                    return null;
                }
                CandidateRepository repository = CandidateRepository.INSTANCE;
                this.label = 2;
                // ensureReady() runs before draftEngine is read; label 2 is already set in case
                // generateDraft suspends.
                repository.ensureReady();
                obj = ((DraftEngine) CandidateRepository.draftEngine.getValue()).generateDraft(request, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
                String content = ((DraftResult) obj).getContent();
                // Blank output counts as no draft. Example: "  " gives null, "ok" gives "ok".
                if (!kotlin.text.StringsKt.isBlank(content)) {
                    str = content;
                }
                return str;
            } else if (i == 2) {
                ErrorLogger.throwOnFailure(obj);
                String content2 = ((DraftResult) obj).getContent();
                if (!kotlin.text.StringsKt.isBlank(content2)) {
                    str = content2;
                }
                return str;
            } else {
                throw new IllegalStateException(com.bumptech.glide.c.t(bArr, bArr2));
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            AutoReplyStore2 instance = AutoReplyStore2.INSTANCE;
            instance.getClass();
            String userName = this.userName;
            WxAutoReplyConfig replyConfig = AutoReplyStore2.resolveConfig(userName);
            // A denied decision ends the block with null before any context loading or drafting.
            Decision decision = ProactiveReplyPolicy.evaluate(userName, replyConfig);
            if (!decision.allowed) {
                return null;
            }
            ReplyDrafter instance2 = ReplyDrafter.INSTANCE;
            String reason = decision.reason;
            TriggerContext.Proactive proactive = new TriggerContext.Proactive(reason);
            this.label = 1;
            instance2.getClass();
            // No extra contexts are supplied for proactive drafts.
            kotlin.collections.EmptyList extraContexts = kotlin.collections.EmptyList.INSTANCE;
            // Label 1 is set before this call so a suspended withContext resumes into the label-1
            // branch.
            obj = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new ProactiveReplyTask(this.userName, proactive, replyConfig, extraContexts, null), this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
            DraftRequest request2 = ((WxPreparedPersonaReply) obj).request;
            if (request2 == null) {
                return null;
            }
            CandidateRepository repository2 = CandidateRepository.INSTANCE;
            this.label = 2;
            repository2.ensureReady();
            // Same engine step as the label-1 branch, reached when withContext did not suspend.
            obj = ((DraftEngine) CandidateRepository.draftEngine.getValue()).generateDraft(request2, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
            String content3 = ((DraftResult) obj).getContent();
            if (!kotlin.text.StringsKt.isBlank(content3)) {
                str = content3;
            }
            return str;
        }
    }
}
