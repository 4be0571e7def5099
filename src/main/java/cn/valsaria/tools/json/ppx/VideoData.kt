package cn.valsaria.tools.json.ppx

import com.google.gson.annotations.SerializedName

/**
 * 视频数据
 */
data class VideoData(
    @SerializedName("video_list")
    val videoList: VideoItem? = null
)
