/*
 * Holds a candidate reply with optional notes and risk flags, each null when unset.
 */
package cn.valsaria.tools.agent.runtime

data class CandidatePayload(
    val reply: String? = null,
    val notes: List<String>? = null,
    val risk_flags: List<String>? = null
)
