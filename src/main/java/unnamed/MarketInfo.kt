/*
 * Nests one LimitFree, which defaults to a fresh instance rather than null.
 */
package unnamed

data class MarketInfo(
    var limit_free: LimitFree? = LimitFree()
)
