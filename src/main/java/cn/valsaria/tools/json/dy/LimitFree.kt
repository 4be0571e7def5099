/*
 * Wraps one nullable Boolean that is false by default.
 */
package cn.valsaria.tools.json.dy

data class LimitFree(
    var in_free: Boolean? = false
)
