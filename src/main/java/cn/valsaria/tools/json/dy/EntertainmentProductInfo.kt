/*
 * Wraps one nullable MarketInfo that defaults to a new instance, so a no-argument constructor
 * exists.
 */
package cn.valsaria.tools.json.dy

data class EntertainmentProductInfo(
    var market_info: MarketInfo? = MarketInfo()
)
