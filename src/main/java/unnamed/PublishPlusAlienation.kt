/*
 * Wraps one nullable, mutable Int that defaults to zero; equality and copy compare it.
 */
package unnamed

data class PublishPlusAlienation(
    var alienation_type: Int? = 0
)
