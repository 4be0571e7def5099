/*
 * Wraps one nullable log_extra string that defaults to empty, so a no-argument constructor exists.
 */
package cn.valsaria.tools.json.dy

data class EntLogExtra(
    var log_extra: String? = ""
)
