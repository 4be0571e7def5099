package cn.valsaria.tools.ai.domain.provider

import cn.valsaria.tools.ai.domain.model.AiMessage
import cn.valsaria.tools.ai.domain.model.AiModelConfig

interface AiProvider {
    fun chat(
        config: AiModelConfig,
        messages: List<AiMessage>,
        maxTokens: Int? = null
    ): Result<String>

    fun chatStream(
        config: AiModelConfig,
        messages: List<AiMessage>,
        onToken: (String) -> Unit,
    ): Result<String> {
        // 默认实现：通过 chat() 方法不支持流式输出
        // 子类通过重写此方法来支持流式输出
        val result = chat(config, messages)
        if (result.isSuccess) {
            onToken(result.getOrThrow())
        }
        return result
    }
}
