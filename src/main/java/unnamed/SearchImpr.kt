/*
 * Wraps one nullable, mutable String that defaults to an empty string rather than null.
 */
package unnamed

data class SearchImpr(
    var entity_id: String? = ""
)
