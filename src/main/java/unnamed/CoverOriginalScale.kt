/*
 * Holds dimensions, uri and URL list; all four fields are optional in the constructor.
 */
package unnamed

data class CoverOriginalScale(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
