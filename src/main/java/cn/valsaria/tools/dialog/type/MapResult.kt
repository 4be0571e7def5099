package cn.valsaria.tools.dialog.type

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The reverse-geocoding answer of the place-search API: the address and the places around. */
@Keep
data class MapResult(
    @SerializedName("address")
    val address: String = "",
    @SerializedName("address_component")
    val addressComponent: AddressComponent? = null,
    @SerializedName("pois")
    val pois: List<PoiData>? = null
)
