/*
 * Mutable holder of five nullable fields, defaulting to zero or empty strings.
 */
package unnamed

data class Entity(
    var dimension_id: Int? = 0,
    var en_name: String? = "",
    var pre_text: String? = "",
    var server_extra: String? = "",
    var sub_text: String? = ""
)
