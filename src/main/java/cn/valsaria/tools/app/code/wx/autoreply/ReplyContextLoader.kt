/*
 * Returns the draft request to use for a reply, preparing it through ReplyDrafter.prepareReply. A
 * null or blank targetMessage is passed on as null. If preparation yields its own request, that
 * request is returned as is. Otherwise the incoming request is copied, with decision and runtime
 * summaries added to its runtimeVars.
 */
package cn.valsaria.tools.app.code.wx.autoreply

import cn.valsaria.tools.agent.model.DraftRequest
import com.bumptech.glide.c
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun loadReplyContext(request : DraftRequest, config : WxAutoReplyConfig) : DraftRequest {
    val targetMessage = request.targetMessage;
    val identityId = request.identityId;
    val trigger = request.trigger;
    val agentConfig = request.config;
    val recentTurns = request.recentTurns;
    val runtimeVars = request.runtimeVars;
    val prepareReply = if (targetMessage.isNullOrBlank()) {
        // The current continuation is handed straight to prepareReply. Its result, whether
        // returned at once or on resumption, is cast to WxPreparedPersonaReply, and any other type
        // throws ClassCastException.
        suspendCoroutineUninterceptedOrReturn<Any?> { ReplyDrafter.prepareReply(ReplyDrafter.INSTANCE,
            identityId,
            null,
            trigger,
            agentConfig,
            config,
            recentTurns,
            runtimeVars, it
        ) }
    } else {
        suspendCoroutineUninterceptedOrReturn<Any?> { ReplyDrafter.prepareReply(ReplyDrafter.INSTANCE,
            identityId,
            targetMessage,
            trigger,
            agentConfig,
            config,
            recentTurns,
            runtimeVars, it
        ) }
    } as WxPreparedPersonaReply
    return prepareReply.request ?: run {
        // The keys come from c.t calls. The values carry the decision action, a one-line action
        // and reason summary, the thread, memory and context summaries, and the context source.
        val decisionVars = mapOf(
        c.t(byteArrayOf(), byteArrayOf()) to  prepareReply.decision.action.value,
        c.t(byteArrayOf(), byteArrayOf()) to "action=${prepareReply.decision.action.value} | reason=${prepareReply.decision.reason}",
        c.t(byteArrayOf(), byteArrayOf()) to prepareReply.runtimeState.threadSummary,
        c.t(byteArrayOf(), byteArrayOf()) to prepareReply.runtimeState.memorySummary,
        c.t(byteArrayOf(), byteArrayOf()) to prepareReply.runtimeState.contextSummary,
        c.t(byteArrayOf(), byteArrayOf()) to prepareReply.runtimeState.contextSource
        )
        // Map plus lets the right side win, so any runtimeVars entry with the same key is replaced
        // by the decision value.
        request.copy(
            runtimeVars = runtimeVars + decisionVars
        )
    }
}
