/*
 * Nullable height, width, uri and URL list; the defaults allow a no-argument constructor.
 */
package unnamed

data class CoverThumb(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
