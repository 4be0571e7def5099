/*
 * Response envelope with code, message, success flag and DataNew payload.
 */
package cn.valsaria.tools.json.soul

data class JsonUserDetail(
    var code: Int = 0,
    var data: DataNew = DataNew(),
    var message: String = "",
    var success: Boolean = false
)
