/*
 * Matches AvatarLarger except url_list holds untyped elements, so readers must check or cast each
 * entry.
 */
package cn.valsaria.tools.json.dy

data class AvatarLargerX(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
