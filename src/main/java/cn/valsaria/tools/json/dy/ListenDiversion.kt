/*
 * Holds a nullable list of Extra, an Int and two strings, all defaulted.
 */
package cn.valsaria.tools.json.dy

data class ListenDiversion(
    var extra: List<Extra>? = emptyList(),
    var popup_scene: Int? = 0,
    var side_desc: String? = "",
    var sub_title_type: String? = ""
)
