/*
 * Groups four nullable, untyped lists, each of which defaults to empty rather than null.
 */
package unnamed

data class ImpressionData(
    var group_id_list_a: List<Any>? = emptyList(),
    var group_id_list_b: List<Any>? = emptyList(),
    var group_id_list_c: List<Any>? = emptyList(),
    var group_id_list_d: List<Any>? = emptyList()
)
