/*
 * Registration reply carrying an optional message and user id, both defaulting to null.
 */
package cn.valsaria.tools.json.home

import java.io.Serializable

data class JsonRegUser(
    val msg: String? = null,
    val userId: String? = null
) : Serializable
