/*
 * As a data class, it gets value equality and copy over all four nullable fields.
 */
package unnamed

data class AvatarLarger (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<String>? = emptyList(),
    var width : Int? = 0
)
