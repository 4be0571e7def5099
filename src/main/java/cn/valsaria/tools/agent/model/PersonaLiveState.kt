/*
 * Snapshot of a persona's current scene, mood, relationship, mode, topics and cautions, stamped
 * with updatedAt; every field is required.
 */
package cn.valsaria.tools.agent.model

data class PersonaLiveState(
    val suggestedScene: String,
    val currentMood: List<String>,
    val relationshipTemperature: String,
    val responseMode: String,
    val currentTopics: List<String>,
    val cautionPoints: List<String>,
    val updatedAt: Long
)
