/*
 * Wraps one nullable string field that defaults to the empty string.
 */
package unnamed

data class FallCardStruct(
    var recommend_reason_v2: String? = ""
)
