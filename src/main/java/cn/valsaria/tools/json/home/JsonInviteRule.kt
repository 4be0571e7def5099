/*
 * Holds an invite-code generation policy parsed from JSON. Gson maps the snake_case keys through
 * @SerializedName onto this class and onto its nested Rules and Requirements objects.
 */
package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * canGenerate defaults to false and every other field to null. costPointsPerGenerate appears both
 * here and in Rules, and nothing here reconciles the two values.
 */
data class JsonInviteRule(
    @SerializedName("can_generate")
    val canGenerate: Boolean = false,
    val reason: String? = null,
    @SerializedName("rule_text")
    val ruleText: String? = null,
    @SerializedName("generate_cost_points")
    val generateCostPoints: Int? = null,
    @SerializedName("cost_points_per_generate")
    val costPointsPerGenerate: Int? = null,
    @SerializedName("cost_text")
    val costText: String? = null,
    val rules: Rules? = null,
    val requirements: Requirements? = null
) : Serializable {
    /**
     * The nested classes must also implement Serializable, or Java serialization of the outer
     * object fails on these fields.
     */
    data class Rules(
        @SerializedName("allow_multiple_codes")
        val allowMultipleCodes: Boolean? = null,
        @SerializedName("single_use")
        val singleUse: Boolean? = null,
        @SerializedName("can_disable_unused_code")
        val canDisableUnusedCode: Boolean? = null,
        @SerializedName("can_enable_unused_code")
        val canEnableUnusedCode: Boolean? = null,
        @SerializedName("can_delete_code")
        val canDeleteCode: Boolean? = null,
        @SerializedName("cost_points_per_generate")
        val costPointsPerGenerate: Int? = null
    ) : Serializable

    data class Requirements(
        val status: Int? = null,
        @SerializedName("level_gt")
        val levelGt: Int? = null,
        val exp: Int? = null
    ) : Serializable
}
