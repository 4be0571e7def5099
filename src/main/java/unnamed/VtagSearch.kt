/*
 * Holds nullable vtag settings, each defaulting to an empty string, false or zero rather than
 * null.
 */
package unnamed

data class VtagSearch(
    var default_vtag_data: String? = "",
    var default_vtag_enable: Boolean? = false,
    var vtag_delay_ts: Int? = 0,
    var vtag_enable: Boolean? = false
)
