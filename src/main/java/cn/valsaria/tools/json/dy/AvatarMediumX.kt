/*
 * Like AvatarMedium, but url_list is List<Any>, so its elements are not known to be strings.
 */
package cn.valsaria.tools.json.dy

data class AvatarMediumX(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
