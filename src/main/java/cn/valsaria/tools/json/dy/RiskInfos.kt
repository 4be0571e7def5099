/*
 * Groups a text content field with an integer type and three nullable flags, all of which default
 * to false.
 */
package cn.valsaria.tools.json.dy

data class RiskInfos(
    var content: String? = "",
    var risk_sink: Boolean? = false,
    var type: Int? = 0,
    var vote: Boolean? = false,
    var warn: Boolean? = false
)
