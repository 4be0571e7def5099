/*
 * Has the same shape as Avatar168x168, except that url_list can hold elements of any type.
 */
package cn.valsaria.tools.json.dy

data class Avatar168x168X(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
