package cn.valsaria.tools.common.http.api

import com.google.gson.annotations.SerializedName

/**
 * 心跳检测数据
 */
data class HeartbeatData(
    @SerializedName("update_list")
    val updateList: List<String>? = null       // 待更新列表
)
