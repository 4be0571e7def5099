/*
 * Carries four nullable Boolean flags, each defaulting to false, so omitted ones stay false.
 */
package cn.valsaria.tools.json.dy

data class AwemeControl(
    var can_comment: Boolean? = false,
    var can_forward: Boolean? = false,
    var can_share: Boolean? = false,
    var can_show_comment: Boolean? = false
)
