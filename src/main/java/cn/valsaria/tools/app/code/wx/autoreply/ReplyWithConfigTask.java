/*
 * Coroutine body that drafts a reply to a manually supplied message. It loads the agent
 * configuration for the captured wxid from CandidateRepository and wraps the user message in
 * TriggerContext.Manual. It passes both, with the target wxid, reply config, contacts and an empty
 * extras map, to ReplyDrafter.generateReply. Label 0 runs this work. Label 1 is reached only when
 * generateReply suspended, and it returns the value the coroutine resumes with. In both cases the
 * result is generateReply's result.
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

public final class ReplyWithConfigTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $wxid;
    public final String $targetWxid;
    public final String $userMessage;
    public final WxAutoReplyConfig $replyConfig;
    /**
     * Contact list, passed unchanged to generateReply.
     */
    public final List $contacts;

    public ReplyWithConfigTask(String str, String str2, String str3, WxAutoReplyConfig wxAutoReplyConfig, List list, Continuation continuation) {
        super(2, continuation);
        this.$wxid = str;
        this.$targetWxid = str2;
        this.$userMessage = str3;
        this.$replyConfig = wxAutoReplyConfig;
        this.$contacts = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyWithConfigTask(this.$wxid, this.$targetWxid, this.$userMessage, this.$replyConfig, this.$contacts, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyWithConfigTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label besides 0 and 1 is a state this coroutine never sets, so it throws.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
            // The resumed value is generateReply's finished result, handed back unchanged.
            return obj;
        }
        ErrorLogger.throwOnFailure(obj);
        // loadAgentConfig is a plain call made before the only suspension point.
        AgentConfig loadAgentConfig = CandidateRepository.INSTANCE.loadAgentConfig(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), this.$wxid);
        ReplyDrafter replyDrafter = ReplyDrafter.INSTANCE;
        String str = this.$wxid;
        String str2 = this.$targetWxid;
        // The manual trigger carries the user message. Unlike the proactive task, this task
        // supplies a target wxid.
        TriggerContext.Manual manual = new TriggerContext.Manual(this.$userMessage);
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        WxAutoReplyConfig wxAutoReplyConfig = this.$replyConfig;
        List list = this.$contacts;
        // label moves to 1 before the call, so a suspension resumes in the branch that returns the
        // result.
        this.label = 1;
        Object generateReply = ReplyDrafter.generateReply(replyDrafter, str, str2, manual, loadAgentConfig, wxAutoReplyConfig, list, emptyMap, this);
        return generateReply == coroutineSingletons ? coroutineSingletons : generateReply;
    }
}
