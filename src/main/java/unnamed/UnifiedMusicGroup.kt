/*
 * Holds text fields, Long ids and a MediumCoverUrl. Every property is mutable and nullable, with a
 * zero, empty or new-instance default.
 */
package unnamed

data class UnifiedMusicGroup(
    var author: String? = "",
    var major_ug_id: Long? = 0,
    var medium_cover_url: MediumCoverUrl? = MediumCoverUrl(),
    var minor_ug_id: Long? = 0,
    var song_id: Long? = 0,
    var title: String? = "",
    var ug_id: Long? = 0
)
