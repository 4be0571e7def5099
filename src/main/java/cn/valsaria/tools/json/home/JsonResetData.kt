package cn.valsaria.tools.json.home

import java.io.Serializable

/**
 * 重置数据Json类
 */
data class JsonResetData(
    var msg: String = ""
) : Serializable
