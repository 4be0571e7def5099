/*
 * Holds the invite section of a home JSON response as Gson maps it. Snake_case keys bind through
 * @SerializedName, and the other fields bind by their own names. Summary, MyInviter, the rules
 * type and the list item types form one Serializable tree.
 */
package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class JsonInviteInfo(
    @SerializedName("can_generate")
    val canGenerate: Boolean = false,

    val reason: String? = null,

    @SerializedName("generate_cost_points")
    val generateCostPoints: Int? = null,

    @SerializedName("cost_points_per_generate")
    val costPointsPerGenerate: Int? = null,

    @SerializedName("cost_text")
    val costText: String? = null,

    val rules: JsonInviteRule.Rules? = null,

    val summary: Summary? = null,

    val codes: List<InviteCodeItem>? = null,

    val history: List<InviteHistoryItem>? = null,

    @SerializedName("my_inviter")
    val myInviter: MyInviter? = null
) : Serializable {

    /**
     * A count missing from the summary object reads as 0, not null.
     */
    data class Summary(
        val total: Int = 0,
        val available: Int = 0,
        val disabled: Int = 0,
        val used: Int = 0
    ) : Serializable

    /**
     * invitedAt stays the raw JSON string, and nothing here parses it as a date.
     */
    data class MyInviter(
        @SerializedName("inviter_user_id")
        val inviterUserId: Int? = null,

        @SerializedName("invited_by_code")
        val invitedByCode: String? = null,

        @SerializedName("invited_at")
        val invitedAt: String? = null
    ) : Serializable
}
