package cn.valsaria.tools.json.ppx

import com.google.gson.annotations.SerializedName

/**
 * 视频地址字段
 */
data class VideoUrl(
    @SerializedName("main_url")
    val mainUrl: String? = null
)
