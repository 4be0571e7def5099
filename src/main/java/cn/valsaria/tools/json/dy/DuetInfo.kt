/*
 * Pairs a nullable FailInfoX, which defaults to a new instance, with a level that defaults to
 * zero.
 */
package cn.valsaria.tools.json.dy

data class DuetInfo(
    var fail_info: FailInfoX? = FailInfoX(),
    var level: Int? = 0
)
