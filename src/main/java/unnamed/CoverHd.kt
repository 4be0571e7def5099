/*
 * Holds height, width, uri and URLs, each nullable, defaulting to zero or empty.
 */
package unnamed

data class CoverHd(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
