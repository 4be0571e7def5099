package cn.valsaria.tools.dialog.type

import com.google.gson.annotations.SerializedName

/**
 * 经纬度数据模型
 */
@androidx.annotation.Keep
data class LatLngData(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
)
