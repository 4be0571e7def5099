/*
 * Mutable avatar image record: height, width, uri and an untyped URL list, with defaults.
 */
package unnamed

data class AvatarMediumX(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<Any>? = listOf(),
    var width: Int? = 0
)
