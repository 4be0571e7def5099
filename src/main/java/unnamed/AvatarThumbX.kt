/*
 * Avatar image record whose URL list elements are typed as Any.
 */
package unnamed

data class AvatarThumbX(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
