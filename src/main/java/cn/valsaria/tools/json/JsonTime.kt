/*
 * Serializable wrapper for a single time string, empty by default.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonTime(
    var time: String = ""
) : Serializable
