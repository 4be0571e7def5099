/*
 * Two nullable Long counters, both zero unless the caller sets them.
 */
package unnamed

data class FollowShootClipInfo(
    var clip_from_user: Long? = 0L,
    var clip_video_all: Long? = 0L
)
