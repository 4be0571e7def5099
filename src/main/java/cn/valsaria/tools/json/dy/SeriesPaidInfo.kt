/*
 * Pairs an item price with a paid status, both nullable integers defaulting to 0.
 */
package cn.valsaria.tools.json.dy

data class SeriesPaidInfo(
    var item_price: Int? = 0,
    var series_paid_status: Int? = 0
)
