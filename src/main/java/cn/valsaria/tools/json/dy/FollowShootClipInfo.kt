/*
 * Four mutable, nullable Long fields, each defaulting to 0L, with data-class equality and copy.
 */
package cn.valsaria.tools.json.dy

data class FollowShootClipInfo(
    var clip_from_platform: Long? = 0L,
    var clip_from_user: Long? = 0L,
    var clip_video_all: Long? = 0L,
    var origin_clip_id: Long? = 0L
)
