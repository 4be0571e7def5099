/*
 * Mutable holder for a matched song's identifiers, title, author, links and cover.
 */
package unnamed

import cn.valsaria.tools.json.dy.CoverMedium

/**
 * Every field is nullable but defaults to an empty value, so no-argument construction works.
 */
data class MatchedSong(
    var author: String? = "",
    var cover_medium: CoverMedium? = CoverMedium(),
    var dsp_name: String? = "",
    var full_clip_id: String? = "",
    var group_id: String? = "",
    var h5_url: String? = "",
    var id: String? = "",
    var source_id: String? = "",
    var title: String? = ""
)
