/*
 * Holds height, width, uri and string URL list, each nullable but defaulting to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class AvatarLarger(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
