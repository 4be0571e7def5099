/*
 * Holds eleven mutable, nullable values; each defaults to a non-null empty list or string, zero or
 * false, though null can still be assigned later.
 */
package cn.valsaria.tools.json.dy

data class DanmakuControl(
    var activities: List<Activity>? = emptyList(),
    var danmaku_cnt: Int? = 0,
    var enable_danmaku: Boolean? = false,
    var first_danmaku_offset: Int? = 0,
    var is_post_denied: Boolean? = false,
    var last_danmaku_offset: Int? = 0,
    var pass_through_params: String? = "",
    var post_denied_reason: String? = "",
    var post_privilege_level: Int? = 0,
    var skip_danmaku: Boolean? = false,
    var smart_mode_decision: Int? = 0
)
