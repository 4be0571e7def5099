/*
 * Holds nullable begin, end and volume integers, each defaulting to zero.
 */
package cn.valsaria.tools.json.dy

data class ImageAlbumMusicInfo(
    var begin_time: Int? = 0,
    var end_time: Int? = 0,
    var volume: Int? = 0
)
