/*
 * Wraps one nullable CoverMedium, which defaults to a newly constructed CoverMedium instance.
 */
package unnamed

import cn.valsaria.tools.json.dy.CoverMedium

data class TrendsTopMusic(
    var cover_medium: CoverMedium? = CoverMedium()
)
