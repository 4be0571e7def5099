/*
 * Holds a nullable uri string and URL list, both defaulting to empty.
 */
package unnamed

data class AnimatedCover (
    var uri : String? = "",
    var url_list : List<String>? = emptyList(),
)
