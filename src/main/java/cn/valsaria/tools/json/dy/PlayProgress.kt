/*
 * Playback progress and its last-modified time, both nullable Ints defaulting to 0.
 */
package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

@Keep
data class PlayProgress(
    var last_modified_time: Int? = 0,
    var play_progress: Int? = 0
)
