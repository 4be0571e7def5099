/*
 * Generic server reply in which code is the only required, immutable field; the other fields are
 * mutable and default to empty strings or zero.
 */
package cn.valsaria.tools.json.home

import java.io.Serializable

data class JsonMsg(
    val code: Int,
    var msg: String = "",
    var data: String = "",
    var login: String = "",
    var ip: String = "",
    var versionName: String = "",
    var versionCode: String = "",
    var hash: String = "",
    var exp: Int = 0,
    var level: Int = 0,
    var hasUpdate: Int = 0
) : Serializable
