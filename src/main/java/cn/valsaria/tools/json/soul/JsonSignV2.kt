package cn.valsaria.tools.json.soul

/**
 * 灵魂日签V2版本JSON
 */
data class JsonSignV2(
    var code: Int = 0,
    var data: DataBase = DataBase(),
    var message: String = "",
    var success: Boolean = false
)
