package cn.valsaria.tools.app.code.wx.autoreply

import com.bumptech.glide.c
import java.util.UUID

/**
 * 自动回复任务
 */
data class AutoReplyTask(
    val id: String = UUID.randomUUID().toString(),
    /** 任务名 */
    val name: String,
    /** 配置 */
    val config: WxAutoReplyConfig,
    /** 目标联系人列表 */
    val users: List<String> = emptyList(),
    /** 创建时间 */
    val createTime: Long = System.currentTimeMillis(),
    /** 是否启用 */
    val enabled: Boolean = true
) {
    /** 转 JSON */
    fun toJson(): String = c.L(this)
}
