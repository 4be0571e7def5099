/*
 * One titled row; value and showValue stay mutable, and defaults make it visible and not editable.
 */
package cn.valsaria.tools.json.home

import java.io.Serializable

data class JsonUserQueryData(
    val title: String,
    var value: String?,
    val isEditable: Boolean = false, // 标记是否可编辑
    var showValue: Boolean = true // 控制值是否显示
) : Serializable
