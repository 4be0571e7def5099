/*
 * Holds four nullable Int fields, each defaulting to zero rather than null when not passed.
 */
package unnamed

data class XiguaBaseInfo(
    var item_id: Int? = 0,
    var star_altar_order_id: Int? = 0,
    var star_altar_type: Int? = 0,
    var status: Int? = 0
)
