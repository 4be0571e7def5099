/*
 * Defines how a provider answers a chat, either as a whole or through an onToken callback, and
 * turns each raw answer into a Result.
 */
package cn.valsaria.tools.ai.domain.provider

import cn.valsaria.tools.ai.domain.model.AiMessage
import cn.valsaria.tools.ai.domain.model.AiModelConfig
import core.ResultUtils

interface AiProvider {
    fun chat_0E7RQCE(config: AiModelConfig, messages: List<AiMessage>, timeoutMs: Int?): Any?

    fun chatStream_0E7RQCE(config: AiModelConfig, messages: List<AiMessage>, onToken: (String) -> Unit): Any?

    fun chat(
        config: AiModelConfig,
        messages: List<AiMessage>,
        timeoutMs: Int? = null
    ): Result<String> = box(chat_0E7RQCE(config, messages, timeoutMs))

    fun chatStream(
        config: AiModelConfig,
        messages: List<AiMessage>,
        onToken: (String) -> Unit,
    ): Result<String> = box(chatStream_0E7RQCE(config, messages, onToken))

    /**
     * If ResultUtils.exceptionOrNull finds a throwable in the raw answer, that throwable becomes
     * the failure; otherwise the raw value is cast to String and becomes the success.
     */
    private fun box(raw: Any?): Result<String> =
        ResultUtils.exceptionOrNull(raw)?.let { Result.failure(it) } ?: Result.success(raw as String)
}
