/*
 * Two flags default to false, vtag_delay_ts to zero and default_vtag_data to empty, and all are
 * nullable.
 */
package cn.valsaria.tools.json.dy

data class VtagSearch(
    var default_vtag_data: String? = "",
    var default_vtag_enable: Boolean? = false,
    var vtag_delay_ts: Int? = 0,
    var vtag_enable: Boolean? = false
)
