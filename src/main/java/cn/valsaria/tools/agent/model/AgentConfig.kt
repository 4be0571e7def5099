package cn.valsaria.tools.agent.model

/**
 * The agent settings of one chat: corpus and context sizes, how many candidates to ask the model for,
 * the model to use (null: the active one) and the persona notes added to the prompt.
 */
data class AgentConfig(
    val styleCorpusSize: Int = 120,
    val candidateCount: Int = 3,
    val debug: Boolean = false,
    val contextWindow: Int = 12,
    val exampleCount: Int = 6,
    val modelId: String? = null,
    val manualPersonaNotes: String = "",
    val extraPrompt: String = "",
    val mimicStrength: Int = 80,
    val maxReplyLength: Int = 60
) {
    /** The settings that decide a chat's context candidates; a pool fetched under another signature is stale. */
    fun resolvedContextPolicy() = ContextPolicy(contextWindow, modelId)

    data class ContextPolicy(val window: Int, val modelId: String?) {
        fun signature() = "$window:${modelId.orEmpty()}"
    }
}
