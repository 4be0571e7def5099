/*
 * Holds one nullable Boolean flag named is_live that defaults to false.
 */
package unnamed

data class ExtraAttr(
    var is_live: Boolean? = false
)
