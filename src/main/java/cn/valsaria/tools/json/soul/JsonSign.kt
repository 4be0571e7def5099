package cn.valsaria.tools.json.soul

/**
 * 灵魂日签JSON
 */
data class JsonSign(
    var code: Int? = 0,
    var data: Data = Data(),
    var message: String = "",
    var success: Boolean = false
)
