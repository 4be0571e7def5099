/*
 * Holds two nullable, mutable Int fields, both zero when the constructor omits them.
 */
package unnamed

data class SeriesPaidInfo(
    var item_price: Int? = 0,
    var series_paid_status: Int? = 0
)
