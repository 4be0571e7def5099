package cn.valsaria.tools.app.code.dy.tools

import app.galnorex.GridListType
import cn.valsaria.tools.json.JsonGrid
import cn.valsaria.tools.json.dy.Aweme
import cn.valsaria.tools.json.dy.JsonAutoCommentContext
import cn.valsaria.tools.json.dy.Video
import com.bumptech.glide.c
import com.bumptech.glide.load.data.l_2
import com.google.gson.Gson

/** Reads Douyin posts handed in as objects: each is taken through its JSON form into the project's models. */
object DouYinApi {
    private val gson = Gson()

    /** One album image: a still (url_list) or, with a video, a live photo. */
    private class AlbumImage(val url_list: List<String>? = null, val video: Video? = null)

    sealed class AlbumItemDownload {
        class Static(val url: String) : AlbumItemDownload()
        class LivePhoto(val coverUrl: String, val videoUrl: String) : AlbumItemDownload()
    }

    class VideoInfo(val url: String)

    @JvmStatic fun anyToJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun anyToAweme(value: Any?): JsonAutoCommentContext = gson.fromJson(anyToJson(value), JsonAutoCommentContext::class.java)

    private fun aweme(value: Any): Aweme = gson.fromJson(anyToJson(value), Aweme::class.java)

    fun getVideoAddr(aweme: Any): VideoInfo? = aweme(aweme).video?.play_addr?.url_list?.firstOrNull()?.let(::VideoInfo)

    fun getAwemeMusic(aweme: Any?): String? = aweme?.let { aweme(it).music?.play_url?.url_list?.firstOrNull() }

    fun resolveAlbumItemDownload(image: Any): AlbumItemDownload? {
        val item = gson.fromJson(anyToJson(image), AlbumImage::class.java)
        val still = item.url_list?.firstOrNull() ?: return null
        val video = item.video?.play_addr?.url_list?.firstOrNull()
        return if (video == null) AlbumItemDownload.Static(still) else AlbumItemDownload.LivePhoto(still, video)
    }

    /** The legacy touch grid, tap or long-press (settings under hidden keys): its cells, padded to the grid's 9. */
    fun parseTouchGrid(tap: Boolean, padded: Boolean): List<JsonGrid>? {
        val json = l_2.y(if (tap) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf()), "")
        val cells = runCatching { gson.fromJson<List<JsonGrid>>(json, GridListType().type) }.getOrNull()?.toMutableList()
            ?: return null
        if (padded) while (cells.size < 9) cells.add(JsonGrid())
        return cells
    }
}
