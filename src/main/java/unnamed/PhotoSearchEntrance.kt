/*
 * Wraps a single nullable ecom_type integer that defaults to zero.
 */
package unnamed

data class PhotoSearchEntrance(
    var ecom_type: Int? = 0
)
