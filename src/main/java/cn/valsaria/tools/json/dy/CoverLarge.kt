/*
 * Holds height, width, uri and a URL list, all nullable, each defaulted so no-argument
 * construction works.
 */
package cn.valsaria.tools.json.dy

data class CoverLarge(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
