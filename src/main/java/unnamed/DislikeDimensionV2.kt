/*
 * Holds an entity list and two strings, each defaulting to empty.
 */
package unnamed

data class DislikeDimensionV2(
    var entitys: List<Entity>? = emptyList(),
    var icon: String? = "",
    var text: String? = ""
)
