/*
 * Carries a single nullable is_game flag that defaults to false.
 */
package cn.valsaria.tools.json.dy

data class GameTagInfo(
    var is_game: Boolean? = false
)
