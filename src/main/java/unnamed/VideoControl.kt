/*
 * Holds one video's permission flags and settings in a mutable data class, where every property is
 * nullable but starts out false, zero, empty or as a freshly built nested object.
 */
package unnamed

/**
 * Every parameter has a default, so a no-argument instance is possible, yet each property can
 * still be set to null, so readers must null-check.
 */
data class VideoControl(
    var allow_douplus: Boolean? = false,
    var allow_download: Boolean? = false,
    var allow_duet: Boolean? = false,
    var allow_dynamic_wallpaper: Boolean? = false,
    var allow_music: Boolean? = false,
    var allow_react: Boolean? = false,
    var allow_record: Boolean? = false,
    var allow_share: Boolean? = false,
    var allow_stitch: Boolean? = false,
    var disable_record_reason: String? = "",
    var download_ignore_visibility: Boolean? = false,
    var download_info: DownloadInfo? = DownloadInfo(),
    var draft_progress_bar: Int? = 0,
    var duet_ignore_visibility: Boolean? = false,
    var duet_info: DuetInfo? = DuetInfo(),
    var prevent_download_type: Int? = 0,
    var share_grayed: Boolean? = false,
    var share_ignore_visibility: Boolean? = false,
    var share_type: Int? = 0,
    var show_progress_bar: Int? = 0,
    var timer_info: TimerInfo? = TimerInfo(),
    var timer_status: Int? = 0
)
