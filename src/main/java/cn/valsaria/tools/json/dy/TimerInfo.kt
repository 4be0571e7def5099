/*
 * Holds two nullable Int fields, each of which defaults to zero when left out.
 */
package cn.valsaria.tools.json.dy

data class TimerInfo(
    var public_time: Int? = 0,
    var timer_status: Int? = 0
)
