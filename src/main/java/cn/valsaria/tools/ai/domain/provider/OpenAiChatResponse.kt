/*
 * Reads a chat reply as a list of choices, each holding one message.
 */
package cn.valsaria.tools.ai.domain.provider

data class OpenAiChatResponse(
    val choices: List<Choice>
) {
    data class Choice(
        val message: ApiMessage
    )
}
