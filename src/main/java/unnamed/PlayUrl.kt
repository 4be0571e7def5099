/*
 * Holds five nullable, mutable fields whose defaults are zero, empty string or empty list.
 */
package unnamed

data class PlayUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_key: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
