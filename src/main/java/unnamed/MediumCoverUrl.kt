/*
 * Holds an image's width, height, uri and URL list, defaulting to zero or empty.
 */
package unnamed

data class MediumCoverUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
