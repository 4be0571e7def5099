/*
 * Mutable icon image record whose nullable height, width, uri and URL list default to zero or
 * empty values.
 */
package cn.valsaria.tools.json.dy

data class AvatarIcon(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
