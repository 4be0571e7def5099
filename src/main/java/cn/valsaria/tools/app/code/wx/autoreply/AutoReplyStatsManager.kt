/*
 * Keeps per-day counters of automatic replies as JSON stored under a fixed prefix plus the
 * formatted date. Each recordReply call loads that day's stats with loadStats, updates the
 * counters inside an apply block, then writes the whole object back with saveStats. loadStats
 * checks an in-memory map first and otherwise reads a stored Config, then caches what it found.
 * STATS_KEY fixes its date once, when the object initializes, while recordReply recomputes the
 * date on every call.
 */
package cn.valsaria.tools.app.code.wx.autoreply

import app.cache.CacheStore
import app.cache.CacheConstants
import cn.valsaria.tools.db.data.Config
import com.bumptech.glide.c
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 自动回复数据统计管理器
 */
object AutoReplyStatsManager {

    init {
        c.t(byteArrayOf(), byteArrayOf())
    }

    @JvmField
    val TAG: String = c.t(byteArrayOf(), byteArrayOf())

    private const val sk = "wx_auto_reply_stats_"
    private val gson = Gson()
    @JvmField
    val dateFormat = SimpleDateFormat(
        c.t(byteArrayOf(), byteArrayOf()),
        Locale.getDefault()
    )

    /** The key of the statistics of the day the module started; the export writes them. */
    @JvmField
    val STATS_KEY = sk + dateFormat.format(Date())
    @JvmField
    val GSON = gson

    /**
     * 记录回复事件
     */
    @JvmStatic
    fun recordReply(
        userName: String,
        userNickname: String,
        replyType: Int, // 0:预设 1:AI 2:随机包 3:角色
        matchType: Int, // 1:关键词
        isGroup: Boolean,
        aiResponseTimeMs: Long,
        hasTts: Boolean,
        ttsCharCount: Int,
        success: Boolean
    ) {
        // The date is taken per call, so events after the date changes go to a new key.
        val date = dateFormat.format(Date())
        val stats = loadStats(date).apply {
            if (success) {
                totalReplies++
                lastReplyTime = System.currentTimeMillis()

                // 按回复类型统计
                when (replyType) {
                    0 -> presetReplies++
                    1 -> {
                        aiReplies++
                        aiTotalResponseTime += aiResponseTimeMs
                        aiTokensUsed += 75 // 粗略估计 API 调用消耗的 Token 数
                    }
                    2 -> randomReplies++
                    3 -> {
                        personaReplies++
                        aiTokensUsed += 90
                    }
                }

                // 按匹配类型统计
                if (matchType == 1) keywordReplies++

                // TTS 语音统计
                if (hasTts) {
                    ttsReplies++
                    this.ttsCharCount += ttsCharCount
                }

                // 用户回复情况统计
                val currentUserStats = userReplyMap[userName]
                // The first success from a name on a given day counts that name once, toward
                // either totalGroups or totalUsers.
                if (currentUserStats == null) {
                    userReplyMap[userName] = UserReplyCount(userName, userNickname, 1)
                    if (isGroup) totalGroups++ else totalUsers++
                } else {
                    // Only the count changes, so the nickname stays the one from the first reply
                    // that day.
                    userReplyMap[userName] = currentUserStats.copy(count = currentUserStats.count + 1)
                }

                // 小时分布
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Keys run from 0 to 23, and a missing key counts as 0. For example, the first
                // reply at 14:05 sets key 14 to 1.
                hourlyDistribution[hour] = (hourlyDistribution[hour] ?: 0) + 1
            } else {
                // A failure only raises failedReplies. It leaves the per-user counts, hourly
                // counts and type counts unchanged.
                failedReplies++
            }
        }

        saveStats(date, stats)
    }

    /**
     * 加载统计数据
     */
    @JvmStatic
    fun loadStats(date: String): AutoReplyStats {
        val cacheKey = "$sk$date".trim()
        val cache = CacheConstants.values
        val cached = cache[cacheKey]
        val userStatsJson: String = if (cached != null) {
            // 缓存值不是字符串时转成字符串
            cached as? String ?: cached.toString()
        } else {
            // 缓存未命中时从数据库读取并写入缓存
            val config: Config? = CacheStore.getConfig(cacheKey)
            // A missing Config becomes an empty string, which is cached too, so later loads for
            // that key skip the database.
            val value = config?.value ?: ""
            c.t(byteArrayOf(), byteArrayOf())
            cache[cacheKey] = value
            value
        }

        // Empty data, whether never stored or cached as empty, starts a day with all counters at
        // their defaults.
        return if (userStatsJson.isEmpty()) {
            AutoReplyStats()
        } else {
            try {
                gson.fromJson(userStatsJson, AutoReplyStats::class.java)
            } catch (e: Exception) {
                // Unparseable JSON yields fresh stats, and the next save for that date replaces
                // the stored value.
                e.printStackTrace()
                AutoReplyStats()
            }
        }
    }

    /**
     * 保存统计数据
     */
    @JvmStatic
    fun saveStats(date: String, stats: AutoReplyStats) {
        CacheStore.putValue(stats.toJson(), "$sk$date")
    }
}
