/*
 * Holds three strings, each defaulting to empty, and is Java-serializable.
 */
package cn.valsaria.tools.json.dy

import java.io.Serializable

data class JsonTab(
    var id: String = "",
    var title: String = "",
    var type: String = ""
):Serializable
