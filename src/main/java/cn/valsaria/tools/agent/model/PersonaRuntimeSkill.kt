/*
 * Holds one identity's persona as plain string lists of rules, styles and examples, plus optional
 * scene-specific skills and Long values for updatedAt and sourceProfileUpdatedAt.
 */
package cn.valsaria.tools.agent.model

/**
 * Lists without a default must be supplied by every caller, while the nullable lists default to
 * null, so readers must tell null apart from empty; sourceSampleCount starts at 0 and version at 1
 * unless set.
 */
data class PersonaRuntimeSkill(
    val identityId: String,
    val summary: String,
    val coreIdentity: List<String>? = null,
    val toneRules: List<String>,
    val relationshipRules: List<String>,
    val relationshipBoundaries: List<String>? = null,
    val initiativePatterns: List<String>? = null,
    val forbiddenRules: List<String>,
    val signaturePhrases: List<String>,
    val openingStyles: List<String>,
    val closingStyles: List<String>,
    val exampleFragments: List<String>,
    val personaProfile: List<String>? = null,
    val emotionalRules: List<String>? = null,
    val careStyle: List<String>? = null,
    val conflictStyle: List<String>? = null,
    val topicPreferences: List<String>? = null,
    val humorStyle: List<String>? = null,
    val responseHabits: List<String>? = null,
    val sceneSkills: List<PersonaSceneSkill>? = null,
    val sourceSampleCount: Int = 0,
    val updatedAt: Long,
    val sourceProfileUpdatedAt: Long,
    val version: Int = 1
)
