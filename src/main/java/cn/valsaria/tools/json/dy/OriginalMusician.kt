/*
 * Holds three nullable integer counts, and each one defaults to zero instead of null.
 */
package cn.valsaria.tools.json.dy

data class OriginalMusician(
    var digg_count: Int? = 0,
    var music_count: Int? = 0,
    var music_used_count: Int? = 0
)
