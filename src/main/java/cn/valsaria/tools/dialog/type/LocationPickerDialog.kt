package cn.valsaria.tools.dialog.type

import android.content.Context
import net.norroro.GetRequest
import net.norroro.Query

/** The location picker (the generic picker under this name) and the place-search API all pickers use. */
class LocationPickerDialog(
    context: Context,
    initialLat: Double,
    initialLng: Double,
    onConfirm: (Double, Double, String, String) -> Unit
) : GenericLocationPickerDialog(context, initialLat, initialLng, onConfirm) {

    companion object {
        @JvmStatic
        fun selectFavoriteLocation(list: List<*>, dialog: LocationPickerDialog, index: Int, label: String) = showFavoriteTask(list, dialog, index, label)
    }

    /** Tencent location service: place search and reverse geocoding, joined to HttpConfig.baseUrl. */
    interface TencentMapApi {
        @GetRequest(url = "ws/place/v1/search")
        fun search(@Query(key = "keyword") keyword: String, @Query(key = "boundary") boundary: String, @Query(key = "key") key: String): SearchResponse?

        @GetRequest(url = "ws/geocoder/v1/")
        fun reverseGeocode(@Query(key = "location") location: String, @Query(key = "key") key: String, @Query(key = "get_poi") getPoi: Int): MapResponse?
    }
}
