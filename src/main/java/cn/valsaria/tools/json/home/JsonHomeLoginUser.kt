/*
 * Immutable, Serializable record of a logged-in user whose property names mostly mirror the JSON
 * keys, with one derived membership check.
 */
package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JsonHomeLoginUser(
        val id: String? = null,
        val user: String? = null,
        val level: Int = 0,
        val token: String? = null,
        val nick: String? = null,
        val points: String? = null,
        val login_time: String? = null,
        val qq: String? = null,
        val level_name: String? = null,
        @SerializedName("is_member") val isMember: Boolean = false,
        @SerializedName("is_member_over_30") val isMemberOver30: Boolean = false
) : Serializable {
    /**
     * Recomputed on every read: true if either flag is set, so isMember false with isMemberOver30
     * true still yields true.
     */
    val hasActiveMembership: Boolean
        get() = isMember || isMemberOver30
}
