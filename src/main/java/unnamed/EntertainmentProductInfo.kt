/*
 * Wraps a nullable market_info whose default, MarketInfo(), is evaluated again for each instance
 * built without it.
 */
package unnamed

data class EntertainmentProductInfo(
  var market_info: MarketInfo? = MarketInfo()
)
