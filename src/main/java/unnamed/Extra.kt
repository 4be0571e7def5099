/*
 * Nullable string pair; `val` needs backticks because it is a Kotlin keyword.
 */
package unnamed

data class Extra(
    var key: String? = "",
    var `val`: String? = ""
)
