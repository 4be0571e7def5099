/*
 * Describes an icon by size, uri and URL list, defaulting to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class Icon(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
