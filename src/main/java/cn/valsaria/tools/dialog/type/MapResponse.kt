/*
 * Gson model holding a status and a result; absent fields keep -1 and a default MapResult().
 */
package cn.valsaria.tools.dialog.type

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MapResponse(
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("result")
    val result: MapResult = MapResult()
)
