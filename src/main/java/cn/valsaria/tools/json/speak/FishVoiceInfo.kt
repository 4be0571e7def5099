/*
 * Gson annotations map a voice entry's snake_case JSON keys onto Kotlin fields, and two helpers
 * build display text from them: a title with a short like count, and a joined language list.
 */
package cn.valsaria.tools.json.speak

import com.bumptech.glide.c
import com.google.gson.annotations.SerializedName

data class FishVoiceInfo(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("cover_image")
    val coverImage: String = "",
    @SerializedName("languages")
    val languages: List<String> = emptyList(),
    @SerializedName("like_count")
    val likeCount: Int = 0,
    @SerializedName("task_count")
    val taskCount: Int = 0
) {
    /**
     * Zero or negative likes return the bare title; 12 likes gives "Title (⭐12)".
     */
    fun displayName(): String = if (likeCount > 0) "$title (⭐${_formatCount(likeCount)})" else title
    // separator is decoded at runtime
    fun languageText(): String = languages.joinToString(c.t(byteArrayOf(-67), byteArrayOf(-110, -87, -51, -72, 104, -17, 45, 102)))
    /**
     * Truncates to one decimal rather than rounding: 12345 gives 1.2w, from 12345/10000=1 and
     * 2345/1000=2; 1999 gives 1.9k.
     */
    private fun _formatCount(c: Int): String = if (c >= 10000) "${c / 10000}.${(c % 10000) / 1000}w" else if (c >= 1000) "${c / 1000}.${(c % 1000) / 100}k" else c.toString()
}
