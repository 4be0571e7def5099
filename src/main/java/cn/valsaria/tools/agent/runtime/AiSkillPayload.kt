/*
 * Holds one persona skill description as optional string lists, plus scene skills and a sample
 * count. It also exposes each snake_case field again under a camelCase name. The camelCase views
 * only read the stored fields, so both names always give the same value.
 */
package cn.valsaria.tools.agent.runtime

import cn.valsaria.tools.agent.model.PersonaSceneSkill

/**
 * Every list field defaults to null, so a field that was never set reads as null rather than as an
 * empty list, and callers must handle both cases. Equality, hashing, copy and toString use only
 * these constructor fields.
 */
data class AiSkillPayload(
    val summary: String? = null,
    val core_identity: List<String>? = null,
    val tone_rules: List<String>? = null,
    val relationship_rules: List<String>? = null,
    val relationship_boundaries: List<String>? = null,
    val initiative_patterns: List<String>? = null,
    val forbidden_rules: List<String>? = null,
    val signature_phrases: List<String>? = null,
    val opening_styles: List<String>? = null,
    val closing_styles: List<String>? = null,
    val example_fragments: List<String>? = null,
    val persona_profile: List<String>? = null,
    val emotional_rules: List<String>? = null,
    val care_style: List<String>? = null,
    val conflict_style: List<String>? = null,
    val topic_preferences: List<String>? = null,
    val humor_style: List<String>? = null,
    val response_habits: List<String>? = null,
    val scene_skills: List<PersonaSceneSkill>? = null,
    val source_sample_count: Int = 0
) {
    // camelCase views of the snake_case payload fields
    val coreIdentity: List<String>? get() = core_identity
    val toneRules: List<String>? get() = tone_rules
    val relationshipRules: List<String>? get() = relationship_rules
    val relationshipBoundaries: List<String>? get() = relationship_boundaries
    val initiativePatterns: List<String>? get() = initiative_patterns
    val forbiddenRules: List<String>? get() = forbidden_rules
    val signaturePhrases: List<String>? get() = signature_phrases
    val openingStyles: List<String>? get() = opening_styles
    val closingStyles: List<String>? get() = closing_styles
    val exampleFragments: List<String>? get() = example_fragments
    val personaProfile: List<String>? get() = persona_profile
    val emotionalRules: List<String>? get() = emotional_rules
    val careStyle: List<String>? get() = care_style
    val conflictStyle: List<String>? get() = conflict_style
    val topicPreferences: List<String>? get() = topic_preferences
    val humorStyle: List<String>? get() = humor_style
    val responseHabits: List<String>? get() = response_habits
    val sceneSkills: List<PersonaSceneSkill>? get() = scene_skills
    /**
     * Unlike the list views, this one is non-null: an unset source_sample_count reads as 0.
     */
    val sourceSampleCount: Int get() = source_sample_count
}
