/*
 * Coroutine body that delivers one reply and then records it with ProactiveReplyTracker. Depending
 * on the reply config, it calls AutoReplyManager.sendVoiceReply or
 * AutoReplyManager.notifyReplyConfirm with the captured wxid, target, user message and trigger
 * message, marking the reply as the last one in both cases. Label 1 resumes after a voice send and
 * label 2 after a text send. On either resume, the coroutine only records the send for the
 * captured wxid.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ReplyDispatchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final WxAutoReplyConfig $replyConfig;
    public final String $wxid;
    public final String $targetWxid;
    public final String $userMessage;
    /**
     * Passed as the fifth argument to both send calls. The content sent is $userMessage.
     */
    public final String $triggerMessage;

    public ReplyDispatchTask(WxAutoReplyConfig wxAutoReplyConfig, String str, String str2, String str3, String str4, Continuation continuation) {
        super(2, continuation);
        this.$replyConfig = wxAutoReplyConfig;
        this.$wxid = str;
        this.$targetWxid = str2;
        this.$userMessage = str3;
        this.$triggerMessage = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyDispatchTask(this.$replyConfig, this.$wxid, this.$targetWxid, this.$userMessage, this.$triggerMessage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyDispatchTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // The captured wxid is the key given to recordProactiveSent in every branch.
        String str = this.$wxid;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            WxAutoReplyConfig wxAutoReplyConfig = this.$replyConfig;
            // Voice reply when TTS is on or persona reply mode is 2, text confirmation otherwise.
            if (!Intrinsics.areEqual(wxAutoReplyConfig.getEnableTTS(), Boolean.TRUE)) {
                Integer personaReplyMode = wxAutoReplyConfig.getPersonaReplyMode();
                // With enableTTS null and personaReplyMode 3, this takes the text path. With
                // enableTTS null and mode 2, or with enableTTS TRUE and any mode, control falls
                // through to the voice send.
                if (personaReplyMode == null || personaReplyMode.intValue() != 2) {
                    // label 2 is set before the call, so a suspended text send resumes in the
                    // branch that records it.
                    this.label = 2;
                    if (AutoReplyManager.notifyReplyConfirm(this.$wxid, this.$targetWxid, this.$userMessage, this.$replyConfig, this.$triggerMessage, true, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    // When the text send returns without suspending, the send is recorded here
                    // straight away.
                    ProactiveReplyTracker.recordProactiveSent(ProactiveReplyTracker.INSTANCE, str);
                    return Unit.INSTANCE;
                }
            }
            // A null fallback setting counts as enabled; only Boolean.FALSE turns it off.
            boolean areEqual = !Intrinsics.areEqual(wxAutoReplyConfig.getTtsFallbackToText(), Boolean.FALSE);
            this.label = 1;
            if (AutoReplyManager.sendVoiceReply(this.$wxid, this.$targetWxid, this.$userMessage, wxAutoReplyConfig, this.$triggerMessage, true, areEqual, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            ProactiveReplyTracker.recordProactiveSent(ProactiveReplyTracker.INSTANCE, str);
        } else if (i == 1) {
            ErrorLogger.throwOnFailure(obj);
            ProactiveReplyTracker.recordProactiveSent(ProactiveReplyTracker.INSTANCE, str);
        } else {
            if (i != 2) {
                // Any other label is a resume into a state this coroutine never sets.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
            ProactiveReplyTracker.recordProactiveSent(ProactiveReplyTracker.INSTANCE, str);
        }
        return Unit.INSTANCE;
    }
}
