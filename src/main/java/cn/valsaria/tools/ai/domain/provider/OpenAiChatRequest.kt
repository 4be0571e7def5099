/*
 * Forms a chat request body whose defaults are temperature 1.0, at most 4096 tokens and no
 * streaming.
 */
package cn.valsaria.tools.ai.domain.provider

data class OpenAiChatRequest(
    val model: String,
    val messages: List<ApiMessage>,
    val temperature: Float = 1.0f,
    val max_tokens: Int? = 4096,
    val stream: Boolean = false
)
