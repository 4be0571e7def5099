/*
 * Holds a nullable height, width, uri and url list, which default to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class OriginCover(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
