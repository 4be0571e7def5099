/*
 * The fields accept null despite non-null defaults, so readers must null-check each one.
 */
package unnamed

data class AvatarMedium (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<String>? = emptyList(),
    var width : Int? = 0
)
