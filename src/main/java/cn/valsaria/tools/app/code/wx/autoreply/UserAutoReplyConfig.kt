package cn.valsaria.tools.app.code.wx.autoreply

import com.bumptech.glide.c

/**
 * 用户级完整自动回复配置
 * userName: 好友的用户名
 * nickname: 好友昵称
 * config: 完整 WxAutoReplyConfig 配置
 * taskId: 关联的任务 ID（可选）
 * enabled: 是否启用
 */
data class UserAutoReplyConfig(
    val userName: String,
    val nickname: String = "",
    val config: WxAutoReplyConfig,  // 完整自动回复配置
    val taskId: String? = null,     // 关联的任务 ID
    val enabled: Boolean = true
) {
    /** 返回当前配置的 JSON 字符串 */
    fun toJson(): String = c.L(this)
}
