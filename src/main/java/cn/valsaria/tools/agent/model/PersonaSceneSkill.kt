/*
 * Describes one scene-specific skill nested in PersonaRuntimeSkill: when it applies, its rules,
 * and example openers and closers.
 */
package cn.valsaria.tools.agent.model

import com.google.gson.annotations.SerializedName

/**
 * Gson accepts camelCase or snake_case keys through the alternate names but writes camelCase;
 * rules has no alternate, and absent keys leave null.
 */
data class PersonaSceneSkill(
    @SerializedName(value = "sceneName", alternate = ["scene_name"])
    val sceneName: String? = null,
    @SerializedName(value = "whenToUse", alternate = ["when_to_use"])
    val whenToUse: String? = null,
    val rules: List<String>? = null,
    @SerializedName(value = "openerExamples", alternate = ["opener_examples"])
    val openerExamples: List<String>? = null,
    @SerializedName(value = "closerExamples", alternate = ["closer_examples"])
    val closerExamples: List<String>? = null
)
