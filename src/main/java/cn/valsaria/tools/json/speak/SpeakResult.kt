package cn.valsaria.tools.json.speak

import annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakResult(
    @SerializedName("down")
    val down: String = "",

    @SerializedName("params")
    val params: SpeakParams? = null
)
