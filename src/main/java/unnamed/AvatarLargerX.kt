/*
 * Matches AvatarLarger, except url_list accepts elements of any type, not only strings.
 */
package unnamed

data class AvatarLargerX (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<Any>? = emptyList(),
    var width : Int? = 0
)
