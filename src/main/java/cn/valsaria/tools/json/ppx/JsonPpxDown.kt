package cn.valsaria.tools.json.ppx

import com.google.gson.annotations.SerializedName

/**
 * 最外层：视频信息
 */
data class JsonPpxDown(
    @SerializedName("video_info")
    val videoInfo: VideoInfo? = null
)
