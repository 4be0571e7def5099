/*
 * Holds a nullable uri string and a string list, both defaulting to empty values.
 */
package cn.valsaria.tools.json.dy

data class AnimatedCover(
    var uri: String? = "",
    var url_list: List<String>? = listOf()
)
