/*
 * Response envelope with code, message, success flag and DataBean payload.
 */
package cn.valsaria.tools.json.soul

data class JsonUserInfo(
        var code: Int = 0,
        var data: DataBean = DataBean(),
        var message: String = "",
        var success: Boolean = false
)
