/*
 * Data class of nullable height, width, uri and URL list, compared by value across all four
 * fields.
 */
package cn.valsaria.tools.json.dy

data class CoverThumb(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
