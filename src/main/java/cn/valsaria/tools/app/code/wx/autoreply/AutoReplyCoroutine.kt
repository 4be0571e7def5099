package cn.valsaria.tools.app.code.wx.autoreply

import candidate.CandidateRepository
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
                0 -> {
                    GeneratedReply(
                        content = config.presetContent ?: "",
                        strategy = 0
                    )
                }

                1 -> {
                    if (config.showNotification == true) {
                        withContext(Dispatchers.Main) {
                            SimpleNoticeCoroutine(targetMessage)
                        }
                    }
                    // AI 回复
                    sendAiReply(config, message, identityId)
                }

                2 -> {
                    val replies = config.randomReplies ?: emptyList()
                    val content = replies.randomOrNull(Random)
                    if (content != null) {
                        GeneratedReply(
                            content = content,
                            strategy = 2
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
                ReplyNoticeCoroutine(targetMessage, state)
            }
        }
        if (state.decision.action == ReplyAction.CLARIFY) {
            val clarifyContent = state.decision.clarifyReply.orEmpty().ifBlank { null } ?: return null
            return GeneratedReply(
                content = clarifyContent,
                strategy = 3,
                usedAgent = true,
                identityId = identityId,
                decisionSummary = "action=clarify | reason=${state.decision.reason}",
                threadSummary = state.runtimeState.threadSummary,
                memorySummary = state.runtimeState.memorySummary,
                inputQuality = state.analysis.inputQuality,
                decisionAction = state.decision.action
            )
        }
        val request = state.request ?: return null
        val draft = CandidateRepository.engine.generateDraft(request)
        val content = draft.content.ifBlank { null } ?: return null
        return GeneratedReply(
            content = content,
            strategy = 3,
            usedAgent = true,
            identityId = identityId,
            decisionSummary = draft.decisionSummary.ifBlank {
                "action=${state.decision.action.value} | goal=${state.decision.replyGoal.value} | reason=${state.decision.reason}"
            },
            threadSummary = draft.threadSummary.ifBlank { state.runtimeState.threadSummary },
            memorySummary = draft.memorySummary.ifBlank { state.runtimeState.memorySummary },
            inputQuality = state.analysis.inputQuality,
            decisionAction = state.decision.action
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
    var prompt = if (message.contains(c.t(byteArrayOf(), byteArrayOf()), false) && 
                     !config.groupPrompt.isNullOrBlank()) {
        config.groupPrompt
    } else {
        config.aiPrompt?.takeIf { it.isNotBlank() } ?: c.t(byteArrayOf(), byteArrayOf())
    }
    val response = AiChatManager.sendMessage(
        message = message,
        identityId = identityId,
        systemPrompt = prompt,
        memoryCount = config.aiMemoryCount ?: 50
    )

    val content = response.getOrNull() ?: return null
    return GeneratedReply(
        content = content,
        strategy = 1
    )
}
