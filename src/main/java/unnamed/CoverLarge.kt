/*
 * Every field is a nullable var defaulting to 0, "" or an empty list.
 */
package unnamed

data class CoverLarge(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
