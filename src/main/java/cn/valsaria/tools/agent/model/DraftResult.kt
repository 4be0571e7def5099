/*
 * Carries the chosen content alongside every scored candidate; the debug and summary text fields
 * default to empty strings.
 */
package cn.valsaria.tools.agent.model

data class DraftResult(
    val content: String,
    val candidates: List<DraftCandidate>,
    val styleScore: Int,
    val personaScore: Int,
    val debugPrompt: String = "",
    val debugReason: String = "",
    val decisionSummary: String = "",
    val threadSummary: String = "",
    val memorySummary: String = "",
    val contextSummary: String = ""
)
