/*
 * Pairs a play_progress value with its last_modified_time, both nullable Ints defaulting to zero.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class PlayProgress(
    var last_modified_time: Int? = 0,
    var play_progress: Int? = 0
)
