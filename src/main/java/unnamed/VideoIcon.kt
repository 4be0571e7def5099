/*
 * Holds nullable icon height, width, uri and url_list; each defaults to zero or empty, not null.
 */
package unnamed

data class VideoIcon(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any?>? = listOf(),
    var width: Int? = 0
)
