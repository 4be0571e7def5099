/*
 * Holds enable_use_new_ent_data, paid_type and an untyped paid_ways list, which default to false,
 * zero and empty.
 */
package unnamed

data class EntertainmentVideoPaidWay(
  var enable_use_new_ent_data: Boolean? = false,
  var paid_type: Int? = 0,
  var paid_ways: List<Any>? = listOf()
)
