/*
 * Holds one account's login record as a mutable, serializable data class. Every field defaults to
 * zero, an empty string or false, and a display name is derived from the nickname or the user
 * name.
 */
package cn.valsaria.tools.common.http.data

import java.io.Serializable

/**
 * Since each parameter has a default, callers name only the fields they know. The generated
 * equals, hashCode and copy cover these constructor fields only, not displayName.
 */
data class JsonLoginInfo(
    var id: Int = 0,
    var user_id: Int = 0,
    var user: String = "",
    var pass: String = "",
    var nick: String = "",
    var group_id: Int = 0,
    var device_id: String = "",
    var app: String = "",
    var pre: String = "",
    var level: Int = 0,
    var exp: Int = 0,
    var token: String = "",
    var use_time: String = "",
    var version_code: Int = 0,
    var version_name: String = "",
    var version_code_host: Int=0,
    var version_name_host: String="",
    var ip: String = "",
    var addr: String = "",
    var qq: String = "",
    var android: String = "",
    var use_num: Int = 0,
    var login_num: Int = 0,
    var isFriend: Boolean = false,
    var level_name: String ="",
    var exp_name: String ="",
    var time: String="",
    var device_num: Int = 0,
    var device_style_num: Int = 0,
    var points: Int = 0,
    var email: String = "") : Serializable {
    companion object {
        /** An account known by its token alone (Java's form of the defaults). */
        @JvmStatic fun withToken(token: String) = JsonLoginInfo(token = token)
    }

    // Falls back to the user name when no nickname is set
    val displayName: String
        get() = if (!nick.isBlank()) {
            nick
        } else {
            // A nickname of only whitespace counts as unset, so nick "  " with user "amy" gives
            // "amy"; if both are empty the result is "".
            user
        }
}
