/*
 * Holds voice names as two parallel lists read from ShortName and LocalName, and joins them into
 * option pairs.
 */
package cn.valsaria.tools.json.speak

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakVoiceData(
    @SerializedName("ShortName")
    val shortName: List<String> = emptyList(),

    @SerializedName("LocalName")
    val localName: List<String> = emptyList()
) {
    fun getVoiceOptions(): List<Pair<String, String>> {
        // zip pairs entries by index and stops at the shorter list, so 3 short names and 2 local
        // names give 2 pairs.
        return shortName.zip(localName)
    }
}
