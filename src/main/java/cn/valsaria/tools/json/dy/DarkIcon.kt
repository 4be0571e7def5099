/*
 * Holds a size, a uri and a url list, all nullable with non-null defaults.
 */
package cn.valsaria.tools.json.dy

data class DarkIcon(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = emptyList(),
    var width: Int? = 0
)
