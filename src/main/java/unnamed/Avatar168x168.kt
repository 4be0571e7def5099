/*
 * Holds nullable height, width, uri and string URL list, defaulting to zero or empty.
 */
package unnamed

data class Avatar168x168 (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<String>? = emptyList(),
    var width : Int? = 0
)
