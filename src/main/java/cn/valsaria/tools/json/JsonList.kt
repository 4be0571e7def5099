/*
 * Serializable record of a title, description and integer key, defaulting to empty and zero.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonList(
    var title: String = "",
    var desc: String = "",
    var key: Int = 0
) : Serializable
