/*
 * Mutable record of size, uri and URL list; all fields nullable with empty defaults.
 */
package unnamed

data class CoverMedium(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
