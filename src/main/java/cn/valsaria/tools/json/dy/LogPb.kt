/*
 * Holds one nullable string field, which defaults to empty rather than null.
 */
package cn.valsaria.tools.json.dy

data class LogPb(
    var impr_id: String? = ""
)
