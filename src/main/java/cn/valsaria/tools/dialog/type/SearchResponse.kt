package cn.valsaria.tools.dialog.type

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The place-search answer of the place-search API. */
@Keep
data class SearchResponse(
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("data")
    val data: List<PoiData>? = null
)

@Keep
data class PoiData(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("location")
    val location: LatLngData = LatLngData()
)
