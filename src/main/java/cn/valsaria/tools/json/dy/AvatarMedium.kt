/*
 * Nullable image dimensions, uri and string URL list, defaulting to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class AvatarMedium(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
