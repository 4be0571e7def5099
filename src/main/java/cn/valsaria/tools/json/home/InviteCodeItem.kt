/*
 * Holds one invite code record read from JSON, with each snake_case key mapped to a camelCase
 * property through Gson's SerializedName. Every field has a default, so keys missing from the JSON
 * leave zero or null. The derived properties treat any non-blank invitedAt as used, and count a
 * code as available only when it is unused and codeStatus is 1. The name and id getters prefer the
 * invitee fields and fall back to the used-by fields. The status text prefers the server's own
 * text.
 */
package cn.valsaria.tools.json.home

import com.bumptech.glide.c
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 邀请码信息
 */
data class InviteCodeItem(
    val id: Int = 0,
    @SerializedName("invite_code")
    val inviteCode: String? = null,
    @SerializedName("code_status")
    val codeStatus: Int = 0,           // 1可用
    @SerializedName("status_text")
    val statusText: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("invited_at")
    val invitedAt: String? = null,     // 被使用时间
    @SerializedName("cost_points")
    val costPoints: Int? = null,
    @SerializedName("generate_cost_points")
    val generateCostPoints: Int? = null,
    @SerializedName("cost_points_per_generate")
    val costPointsPerGenerate: Int? = null,
    @SerializedName("points_before")
    val pointsBefore: Int? = null,
    @SerializedName("points_after")
    val pointsAfter: Int? = null,
    val points: Int? = null,
    @SerializedName("invitee_user_id")
    val inviteeUserId: Int? = null,    // 被邀请人用户ID
    @SerializedName("invitee_user")
    val inviteeUser: String? = null,
    @SerializedName("invitee_nick")
    val inviteeNick: String? = null,
    @SerializedName("invitee_qq")
    val inviteeQq: String? = null,
    @SerializedName("invitee_display_name")
    val inviteeDisplayName: String? = null,
    @SerializedName("used_by_user_id")
    val usedByUserId: Int? = null,
    @SerializedName("used_by_user")
    val usedByUser: String? = null,
    @SerializedName("used_by_nick")
    val usedByNick: String? = null,
    @SerializedName("used_by_display_name")
    val usedByDisplayName: String? = null
) : Serializable {

    /**
     * 判断邀请码是否已被使用
     */
    val isUsed: Boolean
        get() = !invitedAt.isNullOrBlank()

    /**
     * 判断邀请码是否可用
     */
    val isAvailable: Boolean
        get() = !isUsed && codeStatus == 1

    /**
     * 获取被邀请人的显示名称（取第一个不为空的字段）
     */
    fun getInviteeName(): String? {
        // Checks six fields in order, skipping null or blank ones; e.g. blank inviteeDisplayName
        // and inviteeNick "Tom" yields "Tom". Returns null when all six are empty.
        return inviteeDisplayName?.takeIf { !it.isBlank() }
            ?: inviteeNick?.takeIf { !it.isBlank() }
            ?: inviteeUser?.takeIf { !it.isBlank() }
            ?: usedByDisplayName?.takeIf { !it.isBlank() }
            ?: usedByNick?.takeIf { !it.isBlank() }
            ?: usedByUser?.takeIf { !it.isBlank() }
    }

    /**
     * 获取被邀请人ID
     */
    fun getInviteeId(): Int? {
        // Falls back only when inviteeUserId is null, so an id of 0 is returned as is.
        return inviteeUserId ?: usedByUserId
    }

    /**
     * 获取邀请状态显示文本
     */
    fun getDisplayStatus(): String {
        return when {
            // Non-blank server text wins, even if it disagrees with invitedAt or codeStatus.
            !statusText.isNullOrBlank() -> statusText
            // Used is tested before codeStatus, so a code with invitedAt set and codeStatus 1
            // lands here, consistent with isAvailable being false.
            isUsed -> c.t(byteArrayOf(), byteArrayOf())
            // Reached only for unused codes, so this branch matches isAvailable exactly.
            codeStatus == 1 -> c.t(byteArrayOf(), byteArrayOf())
            else -> c.t(byteArrayOf(), byteArrayOf())
        }
    }
}
