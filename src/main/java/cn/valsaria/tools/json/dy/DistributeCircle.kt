/*
 * Holds two flags and an integer type, defaulting to false and zero.
 */
package cn.valsaria.tools.json.dy

data class DistributeCircle(
    var campus_block_interaction: Boolean? = false,
    var distribute_type: Int? = 0,
    var is_campus: Boolean? = false
)
