package cn.valsaria.tools.common.http.api

import com.google.gson.annotations.SerializedName

/**
 * 云端配置版本信息
 */
data class ConfigVersionData(
    @SerializedName("version")
    val version: Long = 0L,                    // 配置版本
    @SerializedName("server_version")
    val serverVersion: Long = 0L,              // 服务端版本
    @SerializedName("config_data")
    val configData: String? = null             // 配置数据
)
