/*
 * Edit button state: integer status codes, toast text and a modified-all flag.
 */
package unnamed

data class AwemeEditInfo(
    var button_status: Int? = 0,
    var button_toast: String? = "",
    var edit_status: Int? = 0,
    var has_modified_all: Boolean? = false
)
