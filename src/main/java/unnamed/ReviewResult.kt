/*
 * Wraps one nullable, mutable Int that stays zero unless the constructor supplies another.
 */
package unnamed

data class ReviewResult(
    var review_status: Int? = 0
)
