/*
 * Two nullable Int fields, both defaulting to zero, so a no-argument constructor works.
 */
package unnamed

data class TimerInfo(
    var public_time: Int? = 0,
    var timer_status: Int? = 0
)
