/*
 * Models a user-profile payload as one wrapper whose data field holds the whole record, both
 * Serializable.
 */
package cn.valsaria.tools.json.home

import java.io.Serializable

data class JsonUserInfoQuery(
    val data: DataBean
) : Serializable {
    /**
     * Numbers and isFriend are non-null; only user and level_name among the strings must be
     * present.
     */
    data class DataBean(
        val id: Int,
        val user: String,
        val level: Int,
        val level_name: String,
        val exp: Int,
        val exp_name: String?,
        val nick: String?,
        val points: Int,
        val email: String?,
        val device_num: Int,
        val ip: String?,
        val addr: String?,
        val time: String?,
        val qq: String?,
        val device_style_num: Int,
        val isFriend: Boolean
    ) : Serializable
}
