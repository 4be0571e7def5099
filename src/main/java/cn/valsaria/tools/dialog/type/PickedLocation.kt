package cn.valsaria.tools.dialog.type

/** The last location picked in a location picker (DialogPrefs). */
data class PickedLocation(val lat: Double, val lng: Double, val address: String, val city: String)
