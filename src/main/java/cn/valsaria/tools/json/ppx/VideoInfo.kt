package cn.valsaria.tools.json.ppx

import com.google.gson.annotations.SerializedName

/**
 * 视频信息
 */
data class VideoInfo(
    @SerializedName("data")
    val data: VideoData? = null
)
