/*
 * Serializable title, value string and integer level, defaulting to empty and zero.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonVarable(
    var title: String = "", // 标题
    var value: String = "", // 参数值
    var level: Int = 0
) : Serializable
