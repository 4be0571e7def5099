/*
 * Holds three nullable Long ids, each of which defaults to zero when left out.
 */
package cn.valsaria.tools.json.dy

data class UnifiedMusicGroup(
    var major_ug_id: Long? = 0,
    var minor_ug_id: Long? = 0,
    var ug_id: Long? = 0
)
