/*
 * Mutable holder of four group id lists and two untyped similar id values, all nullable with
 * defaults.
 */
package cn.valsaria.tools.json.dy

data class ImpressionData(
    var group_id_list_a: List<Any>? = emptyList(),
    var group_id_list_b: List<Any>? = emptyList(),
    var group_id_list_c: List<Any>? = emptyList(),
    var group_id_list_d: List<Any>? = emptyList(),
    var similar_id_list_a: Any? = Any(),
    var similar_id_list_b: Any? = Any()
)
