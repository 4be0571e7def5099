/*
 * Coroutine body that drafts a proactive reply. It loads an agent configuration for the captured
 * wxid from CandidateRepository, then calls ReplyDrafter.generateReply with the proactive trigger,
 * the reply config, the contact list, no target and an empty extras map. State 0 of label does
 * this work. State 1 is reached only when generateReply suspended, and it returns the value the
 * coroutine resumes with. In both cases the coroutine's result is generateReply's result.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.TriggerContext;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import repository.CandidateRepository;

import kotlin.Unit;
import collections.EmptyMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class ProactiveReplyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $wxid;
    public final TriggerContext.Proactive $proactiveTrigger;
    public final WxAutoReplyConfig $replyConfig;
    /**
     * Contact list, passed unchanged to generateReply.
     */
    public final List $contacts;

    public ProactiveReplyTask(String str, TriggerContext.Proactive proactive, WxAutoReplyConfig wxAutoReplyConfig, List list, Continuation continuation) {
        super(2, continuation);
        this.$wxid = str;
        this.$proactiveTrigger = proactive;
        this.$replyConfig = wxAutoReplyConfig;
        this.$contacts = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProactiveReplyTask(this.$wxid, this.$proactiveTrigger, this.$replyConfig, this.$contacts, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProactiveReplyTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 is a state this coroutine never sets, so it fails at
                // once.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
            return obj;
        }
        ErrorLogger.throwOnFailure(obj);
        // loadAgentConfig takes no continuation and runs as a plain call before any suspension
        // point.
        AgentConfig loadAgentConfig = CandidateRepository.INSTANCE.loadAgentConfig(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), this.$wxid);
        ReplyDrafter replyDrafter = ReplyDrafter.INSTANCE;
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // label is set to 1 before generateReply. If that call suspends, the later resume lands in
        // the branch that returns the resumed value.
        this.label = 1;
        TriggerContext.Proactive proactive = this.$proactiveTrigger;
        WxAutoReplyConfig wxAutoReplyConfig = this.$replyConfig;
        List list = this.$contacts;
        // The target argument is null here, whereas the manual reply task passes its target wxid.
        Object generateReply = ReplyDrafter.generateReply(replyDrafter, this.$wxid, null, proactive, loadAgentConfig, wxAutoReplyConfig, list, emptyMap, this);
        return generateReply == coroutineSingletons ? coroutineSingletons : generateReply;
    }
}
