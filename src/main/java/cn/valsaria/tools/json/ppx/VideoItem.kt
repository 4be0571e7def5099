package cn.valsaria.tools.json.ppx

import com.google.gson.annotations.SerializedName

/**
 * 视频分辨率字段
 */
data class VideoItem(
    @SerializedName("video_3")
    val video3: VideoUrl? = null,
    @SerializedName("video_2")
    val video2: VideoUrl? = null,
    @SerializedName("video_1")
    val video1: VideoUrl? = null
)
