/*
 * Carries the sign-in status returned as JSON, with Gson using each @SerializedName key to fill
 * the matching camelCase property, and Serializable allowing the object to go through Java
 * serialization.
 */
package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only lastSignDate and latestSignDate are declared nullable, so they are the fields a reader of
 * this class must null-check. Every date is a plain String and the milestone numbers arrive
 * already computed, so this class does no parsing or arithmetic of its own.
 */
data class JsonSignStatus(
    // 基础签到状态
    @SerializedName("today_signed") val todaySigned: Boolean,           // 今日是否已签到
    @SerializedName("continue_days") val continueDays: Int,             // 连续签到天数
    @SerializedName("last_sign_date") val lastSignDate: String?,        // 上次签到日期
    @SerializedName("latest_sign_date") val latestSignDate: String?,    // 当前签到日期
    @SerializedName("latest_sign_points") val latestSignPoints: Int,    // 最近一次签到积分
    @SerializedName("current_points") val currentPoints: Int,           // 当前总积分

    // 抽奖相关
    @SerializedName("remaining_lottery") val remainingLottery: Int,     // 剩余抽奖次数

    // 奖励信息
    @SerializedName("today_reward") val todayReward: Int,               // 今日可获得奖励
    @SerializedName("next_milestone") val nextMilestone: Int,           // 下一个里程碑天数
    @SerializedName("next_milestone_reward") val nextMilestoneReward: Int, // 下个里程碑奖励
    @SerializedName("days_to_next_milestone") val daysToNextMilestone: Int, // 距离下个里程碑天数

    // 签到统计
    @SerializedName("monthly_sign_count") val monthlySignCount: Int,    // 本月签到次数
    @SerializedName("total_sign_count") val totalSignCount: Int,        // 累计签到次数

    // 签到记录
    @SerializedName("recent_sign_records") val recentSignRecords: List<SignRecord>,

    @SerializedName("sign_date") val signDate: String,
) : Serializable
