/*
 * Holds height, width, uri and an untyped url_list, each nullable and defaulting to empty or zero.
 */
package cn.valsaria.tools.json.dy

data class ShareQrcodeUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0,
)
