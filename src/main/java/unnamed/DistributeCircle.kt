/*
 * Two boolean flags and an integer, defaulting to false and zero.
 */
package unnamed

data class DistributeCircle(
    var campus_block_interaction: Boolean? = false,
    var distribute_type: Int? = 0,
    var is_campus: Boolean? = false
)
