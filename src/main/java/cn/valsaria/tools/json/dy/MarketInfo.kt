/*
 * Wraps one nested LimitFree, and the default builds a fresh one for each instance.
 */
package cn.valsaria.tools.json.dy

data class MarketInfo(
    var limit_free: LimitFree? = LimitFree()
)
