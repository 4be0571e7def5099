package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

/**
 * 组件控制
 */
@Keep
data class ComponentControl(
    var data_source_url: String? = ""
)
