/*
 * Holds a button status, toast text, edit status and modified-all flag, all nullable with empty
 * defaults.
 */
package cn.valsaria.tools.json.dy

data class AwemeEditInfo(
    var button_status: Int? = 0,
    var button_toast: String? = "",
    var edit_status: Int? = 0,
    var has_modified_all: Boolean? = false
)
