/*
 * Mutable data holder whose nine nullable fields default to empty, false or zero values, so it can
 * be built without arguments.
 */
package unnamed

data class DanmakuControl(
    var activities: List<Activity>? = emptyList(),
    var danmaku_cnt: Int? = 0,
    var enable_danmaku: Boolean? = false,
    var is_post_denied: Boolean? = false,
    var pass_through_params: String? = "",
    var post_denied_reason: String? = "",
    var post_privilege_level: Int? = 0,
    var skip_danmaku: Boolean? = false,
    var smart_mode_decision: Int? = 0
)
