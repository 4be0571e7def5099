/*
 * Pairs the down string with the SpeakParams read from the params key, or null when that key is
 * missing.
 */
package cn.valsaria.tools.json.speak

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakResult(
    @SerializedName("down")
    val down: String = "",

    @SerializedName("params")
    val params: SpeakParams? = null
)
