package cn.valsaria.tools.app.code.wx.autoreply

/**
 * 用户安全状态
 */
data class UserSafetyStatus(
    val userName: String,
    val recentCountPerMinute: Int,
    val continuousCount: Int,
    val inCooldown: Boolean,
    val remainingCooldownMs: Long,
    val limitPerMinute: Int,
    val limitContinuous: Int
)
