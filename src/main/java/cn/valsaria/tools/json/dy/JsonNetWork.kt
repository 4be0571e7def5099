/*
 * Holds two integer codes and two message strings; the codes default to -1 when not set.
 */
package cn.valsaria.tools.json.dy

import java.io.Serializable

data class JsonNetWork(
    var error_code: Int = -1,
    var status_code: Int = -1,
    var message: String = "",
    var status_msg: String = ""
) : Serializable {
}
