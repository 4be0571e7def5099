/*
 * Carries a text, a flag and an integer code, with every default non-null.
 */
package unnamed

data class ItemWarnNotification(
    var content: String? = "",
    var show: Boolean? = false,
    var type: Int? = 0
)
