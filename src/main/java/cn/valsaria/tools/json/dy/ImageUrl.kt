/*
 * Pairs a nullable uri with its URL list, both defaulting to empty.
 */
package cn.valsaria.tools.json.dy

data class ImageUrl(
    var uri: String? = "",
    var url_list: List<String>? = listOf()
)
