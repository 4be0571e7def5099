/*
 * fatal_item_ids is untyped and defaults to a fresh Any(); the other fields default to empty or
 * zero.
 */
package cn.valsaria.tools.json.dy

data class ExtraX(
    var fatal_item_ids: Any? = Any(),
    var logid: String? = "",
    var now: Long? = 0L
)
