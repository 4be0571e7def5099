/*
 * Carries height, width, uri and URL list; any field can be null, and omitted arguments take
 * defaults.
 */
package cn.valsaria.tools.json.dy

data class CoverUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
