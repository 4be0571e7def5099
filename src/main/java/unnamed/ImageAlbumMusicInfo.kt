/*
 * Three nullable Int fields, all starting at zero, holding times and volume.
 */
package unnamed

data class ImageAlbumMusicInfo(
    var begin_time: Int? = 0,
    var end_time: Int? = 0,
    var volume: Int? = 0
)
