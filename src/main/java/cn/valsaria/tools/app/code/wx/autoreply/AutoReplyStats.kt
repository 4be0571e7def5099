package cn.valsaria.tools.app.code.wx.autoreply

import com.bumptech.glide.c
import app.dialog.action.SortComparator

/**
 * 回复统计
 */
data class AutoReplyStats(
    /** 总回复数 */
    var totalReplies: Int = 0,
    /** 回复的用户数 */
    var totalUsers: Int = 0,
    /** 回复的群组数 */
    var totalGroups: Int = 0,
    /** 按关键词回复数 */
    var keywordReplies: Int = 0,
    /** AI 自动回复数 */
    var aiReplies: Int = 0,
    /** AI分身回复数 */
    var personaReplies: Int = 0,
    /** 预定义话术回复数 */
    var presetReplies: Int = 0,
    /** 随机抽选回复数 */
    var randomReplies: Int = 0,
    /** AI Token 消耗 */
    var aiTokensUsed: Int = 0,
    /** 平均 AI 响应时间 (ms) */
    var aiAvgResponseTime: Long = 0L,
    /** 总 AI 响应时间 (ms) */
    var aiTotalResponseTime: Long = 0L,
    /** TTS 语音回复数 */
    var ttsReplies: Int = 0,
    /** TTS 字符数 */
    var ttsCharCount: Int = 0,
    /** 最后回复时间 */
    var lastReplyTime: Long = 0L,
    /** 每小时回复数 */
    var hourlyDistribution: MutableMap<Int, Int> = mutableMapOf(),
    /** 按用户回复数 */
    var userReplyMap: MutableMap<String, UserReplyCount> = mutableMapOf(),
    /** 失败回复数 */
    var failedReplies: Int = 0,
    /** 拦截数 */
    var blockedCount: Int = 0,
    /** 智能门控: 跳过数 */
    var skippedByGate: Int = 0,
    /** 智能门控: 澄清数 */
    var clarifiedByGate: Int = 0,
    /** 回复中含情绪承接的数量 */
    var emotionSignalReplies: Int = 0
) {
    /** 平均 AI 响应时间 (ms) */
    fun getAiAvgResponseTimeMs(): Long = if (aiReplies > 0) aiTotalResponseTime / aiReplies else 0L

    /** 统计峰值时段 */
    fun getPeakHour(): Int = hourlyDistribution.maxByOrNull { it.value }?.key ?: 0

    /** 统计用户 TOP N */
    fun getTopUsers(limit: Int = 10): List<UserReplyCount> {
        // Sorting builds a new list, so userReplyMap itself is left unchanged; the order comes
        // from SortComparator(25), and ties keep the map's iteration order. take returns every
        // user when limit exceeds the count, an empty list for 0, and throws
        // IllegalArgumentException for a negative limit.
        return userReplyMap.values.sortedWith(SortComparator(25))
            .take(limit)
    }

    /** 转 JSON */
    fun toJson(): String = c.L(this)
}
