/*
 * Holds the parameters of a speech request as a Gson-mapped data class. Each @SerializedName ties
 * a property to its JSON key, so Kotlin names can differ from wire names, as thirdPartyCode does
 * from third_party_code. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor, and keys absent from the JSON keep their defaults.
 */
package cn.valsaria.tools.json.speak

import androidx.annotation.Keep
import com.bumptech.glide.c
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakParams(
    @SerializedName("third_party_code")
    val thirdPartyCode: String = "",

    @SerializedName("debug")
    val debug: String = "",

    @SerializedName("language")
    val language: String = "",

    @SerializedName("voice")
    val voice: String = "",

    @SerializedName("text")
    val text: String = "",

    @SerializedName("role")
    val role: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("style")
    val style: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("rate")
    val rate: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("pitch")
    val pitch: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("kbitrate")
    val kbitrate: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("silence")
    val silence: String = "",

    @SerializedName("styledegree")
    val styledegree: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("volume")
    val volume: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("predict")
    val predict: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("replice")
    val replice: String = c.t(byteArrayOf(), byteArrayOf()),

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("yzm")
    val yzm: String = ""
)
