/*
 * Avatar image record like the others, but its URL list holds strings.
 */
package unnamed

data class AvatarThumb(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
