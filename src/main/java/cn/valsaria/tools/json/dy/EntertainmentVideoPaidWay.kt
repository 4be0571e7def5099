/*
 * Mutable record with a flag, an Int type and an untyped list, all nullable.
 */
package cn.valsaria.tools.json.dy

data class EntertainmentVideoPaidWay(
    var enable_use_new_ent_data: Boolean? = false,
    var paid_type: Int? = 0,
    var paid_ways: List<Any?>? = listOf()
)
