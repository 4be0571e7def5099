/*
 * Wraps a single nullable flag that defaults to false when no value is given.
 */
package unnamed

data class LimitFree(
    var in_free: Boolean? = false
)
