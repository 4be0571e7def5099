/*
 * Bundles the inputs for one draft: three ids, an optional target message, the trigger, recent
 * context and config.
 */
package cn.valsaria.tools.agent.model

/**
 * Only the ids, targetMessage and trigger must be passed; the turns, variables and config fall
 * back to empty or default values.
 */
data class DraftRequest(
    val hostId: String,
    val sessionId: String,
    val identityId: String,
    val targetMessage: String?,
    val trigger: TriggerContext,
    val recentTurns: List<ChatTurn> = emptyList(),
    val runtimeVars: Map<String, String> = emptyMap(),
    val config: AgentConfig = AgentConfig()
)
