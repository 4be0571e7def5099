/*
 * Four nullable Int fields default to zero, and data-class equality compares all four.
 */
package cn.valsaria.tools.json.dy

data class XiguaBaseInfo(
    var item_id: Int? = 0,
    var star_altar_order_id: Int? = 0,
    var star_altar_type: Int? = 0,
    var status: Int? = 0
)
