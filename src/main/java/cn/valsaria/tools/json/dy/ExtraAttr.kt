/*
 * Single nullable Boolean flag, defaulting to false, in a mutable data class.
 */
package cn.valsaria.tools.json.dy

data class ExtraAttr(
    var is_live: Boolean? = false
)
