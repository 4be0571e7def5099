/*
 * Same nullable shape as AvatarIcon; the defaults allow construction with no arguments.
 */
package cn.valsaria.tools.json.dy

data class AvatarLarge(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
