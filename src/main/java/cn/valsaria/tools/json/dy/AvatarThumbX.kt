/*
 * Same shape as AvatarThumb, except that url_list holds untyped Any elements.
 */
package cn.valsaria.tools.json.dy

data class AvatarThumbX(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
