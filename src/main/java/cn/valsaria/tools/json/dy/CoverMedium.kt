/*
 * Same four nullable fields as the other cover types, each defaulting to zero, empty string or
 * empty list.
 */
package cn.valsaria.tools.json.dy

data class CoverMedium(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
