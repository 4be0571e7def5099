package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

/**
 * 商业化视频信息
 */
@Keep
data class CommerceInfo(
    var ad_auth_status: Int? = 0,
    var ad_auth_target_type: Int? = 0,
    var ad_ban_mask: Int? = 0,
    var ad_source: Int? = 0,
    var ad_type: Int? = 0,
    var is_ad: Boolean? = false
)
