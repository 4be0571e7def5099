/*
 * Describes a co-creator profile through nullable, mutable fields whose defaults allow
 * construction with no arguments.
 */
package cn.valsaria.tools.json.dy

/**
 * Each instance gets its own default AvatarThumb rather than null.
 */
data class CoCreator(
    var avatar_thumb: AvatarThumb? = AvatarThumb(),
    var custom_verify: String? = "",
    var enterprise_verify_reason: String? = "",
    var extra: String? = "",
    var follow_status: Int? = 0,
    var follower_count: Int? = 0,
    var follower_status: Int? = 0,
    var index: Int? = 0,
    var invite_status: Int? = 0,
    var nickname: String? = "",
    var role_id: Int? = 0,
    var role_title: String? = "",
    var sec_uid: String? = "",
    var uid: String? = ""
)
