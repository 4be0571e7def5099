/*
 * Warning notice with content text, show flag and integer type, all nullable with defaults.
 */
package cn.valsaria.tools.json.dy

data class ItemWarnNotification(
    var content: String? = "",
    var show: Boolean? = false,
    var type: Int? = 0
)
