/*
 * Holds one invite-history record read from JSON by Gson, naming both a user and an invitee. Two
 * methods choose what to show: a name picked from several nullable fields, and an id. The record
 * is Serializable, so it can be passed whole between components.
 */
package cn.valsaria.tools.json.home

import com.bumptech.glide.c
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InviteHistoryItem(
    @SerializedName("user_id") val userId: Int = 0,
    val user: String? = null,
    val nick: String? = null,
    @SerializedName("display_name") val apiDisplayName: String? = null,
    @SerializedName("invitee_user_id") val inviteeUserId: Int? = null,
    @SerializedName("invitee_user") val inviteeUser: String? = null,
    @SerializedName("invitee_nick") val inviteeNick: String? = null,
    @SerializedName("invitee_display_name") val inviteeDisplayName: String? = null,
    @SerializedName("level_name") val levelName: String? = null,
    @SerializedName("invited_by_code") val invitedByCode: String? = null,
    @SerializedName("invited_at") val invitedAt: String? = null
) : Serializable {
    // First non-blank name wins, then the positive user id, then a fixed fallback text.
    fun getDisplayName(): String {
        // The three invitee-specific names are tried before the user's own nick and user. Blank
        // text counts as missing, so apiDisplayName "  " with inviteeNick "amy" gives "amy".
        return apiDisplayName?.takeIf { !it.isBlank() }
            ?: inviteeDisplayName?.takeIf { !it.isBlank() }
            ?: inviteeNick?.takeIf { !it.isBlank() }
            ?: inviteeUser?.takeIf { !it.isBlank() }
            ?: nick?.takeIf { !it.isBlank() }
            ?: user?.takeIf { !it.isBlank() }
            ?: userId.takeIf { it > 0 }?.let { "$it" }
            ?: c.t(byteArrayOf(), byteArrayOf())
    }

    /**
     * Only null makes inviteeUserId fall through, so even a zero invitee id is returned. With no
     * invitee id and userId 0 the result is null.
     */
    fun getDisplayUserId(): Int? = inviteeUserId ?: userId.takeIf { it > 0 }
}
