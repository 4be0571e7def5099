package cn.valsaria.tools.json.dy

import marker.JsonModel

/**
 * Both fields are Int, and a default of zero looks the same as an explicit zero.
 */
@JsonModel
data class PlayProgress(
    var last_modified_time: Int? = 0,
    var play_progress: Int? = 0
)
