/*
 * Holds nullable, mutable text, an Int type and three flags defaulting to empty, zero or false.
 */
package unnamed

data class RiskInfos(
    var content: String? = "",
    var risk_sink: Boolean? = false,
    var type: Int? = 0,
    var vote: Boolean? = false,
    var warn: Boolean? = false
)
