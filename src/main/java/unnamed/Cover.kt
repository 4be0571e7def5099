/*
 * Mutable holder for an image's height, width, uri and URL list; every field defaults, so it can
 * be built with no arguments.
 */
package unnamed

data class Cover(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
