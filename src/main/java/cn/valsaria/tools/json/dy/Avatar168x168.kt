/*
 * Holds a uri, a string list, and nullable height and width defaulting to zero.
 */
package cn.valsaria.tools.json.dy

data class Avatar168x168(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
