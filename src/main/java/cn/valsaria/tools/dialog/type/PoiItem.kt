package cn.valsaria.tools.dialog.type

/** A place listed in a location picker. */
data class PoiItem(val title: String, val address: String, val lat: Double, val lng: Double)
