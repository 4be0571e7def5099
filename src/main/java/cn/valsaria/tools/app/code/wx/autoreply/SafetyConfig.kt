package cn.valsaria.tools.app.code.wx.autoreply

import com.bumptech.glide.c

/**
 * 安全配置
 * globalMaxPerMinute: 全局每分钟最大回复次数
 * globalMaxPerHour: 全局每小时最大回复次数
 * perUserMaxPerMinute: 单个好友每分钟最大回复次数
 * perUserContinuousMax: 单个好友连续回复保护
 * perUserCooldownMinutes: 单个好友连续回复后冷却时间
 * groupMaxPerHour: 单群每小时最大回复次数
 * groupContinuousMax: 单群连续回复保护
 * groupCooldownMinutes: 单群冷却时间
 * nightModeEnabled: 夜间模式开关
 * nightStartHour: 夜间开始小时
 * nightEndHour: 夜间结束小时
 * nightFrequencyMultiplier: 夜间频率倍率
 * enableFilter: 启用内容过滤
 * blockKeywords: 禁止关键词列表
 * warningKeywords: 警告关键词列表
 */
data class SafetyConfig(
    // 速率控制
    val globalMaxPerMinute: Int = 0,
    val globalMaxPerHour: Int = 0,
    val perUserMaxPerMinute: Int = 0,
    val perUserContinuousMax: Int = 0,
    val perUserCooldownMinutes: Int = 10,     // 默认冷却10分钟

    // 群聊速率控制
    val groupMaxPerHour: Int = 0,
    val groupContinuousMax: Int = 0,
    val groupCooldownMinutes: Int = 5,        // 默认冷却5分钟

    // 夜间模式
    val nightModeEnabled: Boolean = false,
    val nightStartHour: Int = 23,
    val nightEndHour: Int = 7,
    val nightFrequencyMultiplier: Float = 0.5f, // 夜间减半频率

    // 内容过滤
    val enableFilter: Boolean = false,
    val blockKeywords: List<String> = listOf(
        c.t(byteArrayOf(), byteArrayOf()),
        c.t(byteArrayOf(), byteArrayOf()),
        c.t(byteArrayOf(), byteArrayOf()),
        c.t(byteArrayOf(), byteArrayOf()),
        c.t(byteArrayOf(), byteArrayOf())
    ),
    val warningKeywords: List<String> = listOf()
) {
    /** 返回当前配置的 JSON 字符串 */
    fun toJson(): String = c.L(this)
}
