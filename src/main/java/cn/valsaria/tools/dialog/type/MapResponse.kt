package cn.valsaria.tools.dialog.type

import annotation.JsonModel
import com.google.gson.annotations.SerializedName

@JsonModel
data class MapResponse(
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("result")
    val result: MapResult = MapResult()
)
