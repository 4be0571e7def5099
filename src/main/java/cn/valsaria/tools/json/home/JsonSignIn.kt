package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 签到结果数据类
data class JsonSignIn(
    @SerializedName("msg") val message: String,                    // 消息内容
    @SerializedName("continue_days") val continueDays: Int,        // 连续签到天数
    @SerializedName("reward") val reward: Int,                     // 获得积分
    @SerializedName("extra") val extraMessage: String,
    @SerializedName("points") val points: Int,

    // 抽奖相关
    @SerializedName("lottery_count") val lotteryCount: Int,
    @SerializedName("lottery_success") val lotterySuccess: Boolean,
    @SerializedName("remaining_lottery") val remainingLottery: Int,
) : Serializable
