/*
 * Gson maps the data and meta_key keys onto two non-null strings, while type defaults to null.
 */
package cn.valsaria.tools.json.dy

import com.google.gson.annotations.SerializedName

data class ImagePreview(
    @SerializedName("data")
    var `data`: String = "",
    @SerializedName("meta_key")
    var metaKey: String = "",
    @SerializedName("type")
    var type: Int? = null
)
