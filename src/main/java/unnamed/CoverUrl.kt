package unnamed

/**
 * Data class: equality and copy cover all four fields, which default to zero or empty.
 */
data class CoverUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
