/*
 * All fields are nullable but default to zero or empty, and url_list entries are untyped Any.
 */
package cn.valsaria.tools.json.dy

data class VideoIcon(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
