/*
 * Pairs an Extra list with three scalar values, each defaulting to a non-null value.
 */
package unnamed

data class ListenDiversion(
    var extra: List<Extra>? = emptyList(),
    var popup_scene: Int? = 0,
    var side_desc: String? = "",
    var sub_title_type: String? = ""
)
