/*
 * Sealed set of three trigger kinds; an exhaustive when over them needs no else branch.
 */
package cn.valsaria.tools.agent.model

sealed class TriggerContext {
    data class External(
        val source: String,
        val payload: String = ""
    ) : TriggerContext()

    data class Proactive(
        val intent: String
    ) : TriggerContext()

    data class Manual(
        val reason: String
    ) : TriggerContext()
}
