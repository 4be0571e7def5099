/*
 * Holds nullable, mutable height, width, uri and URL list, defaulting to zero or empty.
 */
package unnamed

data class AvatarLarge (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<String>? = emptyList(),
    var width : Int? = 0
)
