/*
 * Has the same fields as Avatar168x168, but url_list elements are typed Any rather than String.
 */
package unnamed

data class Avatar168x168X (
    var height : Int? = 0,
    var uri : String? = "",
    var url_list : List<Any>? = emptyList(),
    var width : Int? = 0
)
