package cn.valsaria.tools.json.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 签到记录数据类
data class SignRecord(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("sign_date") val signDate: String,
    @SerializedName("points") val points: Int
) : Serializable
