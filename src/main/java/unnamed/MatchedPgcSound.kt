/*
 * Holds four strings and a CoverMedium, which default to empty text or a fresh instance.
 */
package unnamed

import cn.valsaria.tools.json.dy.CoverMedium

data class MatchedPgcSound(
    var author: String? = "",
    var cover_medium: CoverMedium? = CoverMedium(),
    var mixed_author: String? = "",
    var mixed_title: String? = "",
    var title: String? = ""
)
