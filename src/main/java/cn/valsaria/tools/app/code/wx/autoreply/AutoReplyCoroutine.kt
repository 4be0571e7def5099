/*
 * Builds one auto-reply for an incoming message, or returns null when no reply is to be sent. With
 * no prepared persona state, config.replyMode picks the source: 0 gives the preset text, 1 asks
 * the AI chat manager through sendAiReply, 2 picks one stored random reply, and any other mode
 * gives null. With prepared state, an optional notice is shown on the main dispatcher first. A
 * clarify decision then returns its clarify text, while any other decision generates a draft from
 * state.request through CandidateRepository.engine.
 */
package cn.valsaria.tools.app.code.wx.autoreply

import repository.CandidateRepository
import cn.valsaria.tools.ai.domain.manager.AiChatManager
import com.bumptech.glide.c
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun autoReplyCoroutine(
    state: WxPreparedPersonaReply?,
    config: WxAutoReplyConfig,
    message: String,
    identityId: String,
    targetMessage: String
): GeneratedReply? {
        if (state == null) {
            return when (config.replyMode) {
                // A null preset still yields a reply, with empty content rather than null.
                0 -> {
                    GeneratedReply(
                        config.presetContent ?: "",
                        0
                    )
                }

                1 -> {
                    // The notice runs on Dispatchers.Main before the AI call, so it appears even
                    // when the call later fails and null is returned.
                    if (config.showNotification == true) {
                        withContext(Dispatchers.Main) {
                            SimpleNoticeCoroutine(targetMessage, null).invokeSuspend(Unit)
                        }
                    }
                    // AI 回复
                    sendAiReply(config, message, identityId)
                }

                2 -> {
                    val replies = config.randomReplies ?: emptyList()
                    // A null or empty list makes randomOrNull return null, so no reply is
                    // produced.
                    val content = replies.randomOrNull(Random)
                    if (content != null) {
                        GeneratedReply(
                            content,
                            2
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        }

        if (config.showNotification == true) {
            withContext(Dispatchers.Main) {
                ReplyNoticeCoroutine(targetMessage, state, null).invokeSuspend(Unit)
            }
        }
        // Clarify skips draft generation entirely; a null or blank clarify text, such as "  ",
        // becomes null through ifBlank and no reply is sent.
        if (state.decision.action == DecisionAction.CLARIFY) {
            val clarifyContent = state.decision.clarifyReply.orEmpty().ifBlank { null } ?: return null
            return GeneratedReply(
                clarifyContent,
                3,
                true,
                message,
                "action=clarify | reason=${state.decision.reason}",
                state.runtimeState.threadSummary,
                state.runtimeState.memorySummary,
                state.analysis.inputQuality,
                state.decision.action
            )
        }
        // Without a prepared request there is nothing to draft, so null is returned even though a
        // notice may already have been shown.
        val request = state.request ?: return null
        val draft = CandidateRepository.engine.generateDraft(request)
        val content = draft.content.ifBlank { null } ?: return null
        // Blank fields in the draft fall back to the prepared state; the fallback decision summary
        // is built from the action, goal and reason values.
        return GeneratedReply(
            content,
            3,
            true,
            message,
            draft.decisionSummary.ifBlank {
                "action=${state.decision.action.value} | goal=${state.decision.replyGoal.value} | reason=${state.decision.reason}"
            },
            draft.threadSummary.ifBlank { state.runtimeState.threadSummary },
            draft.memorySummary.ifBlank { state.runtimeState.memorySummary },
            state.analysis.inputQuality,
            state.decision.action
        )
}

/**
 * 发送 AI 回复
 */
private suspend fun sendAiReply(
    config: WxAutoReplyConfig,
    message: String,
    identityId: String
): GeneratedReply? {
    // The group prompt is chosen only when the message contains the value of c.t and groupPrompt
    // is non-blank; otherwise a non-blank aiPrompt is used, else the value of c.t.
    var prompt = if (message.contains(c.t(byteArrayOf(), byteArrayOf()), false) && 
                     !config.groupPrompt.isNullOrBlank()) {
        config.groupPrompt
    } else {
        config.aiPrompt?.takeIf { it.isNotBlank() } ?: c.t(byteArrayOf(), byteArrayOf())
    }
    // identityId is the session key, so each identity keeps its own history; a null aiMemoryCount
    // means up to 50 history entries.
    val response = AiChatManager.sendMessage(
        sessionId = identityId,
        content = message,
        systemPrompt = prompt,
        maxHistory = config.aiMemoryCount ?: 50
    )

    // A failed result yields null instead of throwing.
    val content = response.getOrNull() ?: return null
    return GeneratedReply(
        content,
        1
    )
}
