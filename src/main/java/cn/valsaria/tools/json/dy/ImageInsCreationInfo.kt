/*
 * Groups button, title, schema and type text with light and dark icons, where each icon defaults
 * to a new empty instance.
 */
package cn.valsaria.tools.json.dy

data class ImageInsCreationInfo(
    var button: String? = "",
    var dark_icon: DarkIcon? = DarkIcon(),
    var icon: Icon? = Icon(),
    var log_info: String? = "",
    var schema: String? = "",
    var title: String? = "",
    var type: Int? = 0
)
