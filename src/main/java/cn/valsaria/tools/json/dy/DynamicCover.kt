/*
 * Holds nullable dimensions, uri and URL list, each defaulting to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class DynamicCover(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
