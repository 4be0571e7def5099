/*
 * Immutable value holding one drafted text with its style and persona scores.
 */
package cn.valsaria.tools.agent.model

data class DraftCandidate(
    val content: String,
    val styleScore: Int,
    val personaScore: Int,
    val notes: List<String> = emptyList()
)
