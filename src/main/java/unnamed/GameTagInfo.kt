/*
 * Single nullable Boolean flag; every parameter defaults, so a no-argument constructor exists.
 */
package unnamed

data class GameTagInfo(
    var is_game: Boolean? = false
)
