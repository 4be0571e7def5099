package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

/**
 * 封面
 */
@Keep
data class Cover(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = emptyList(),
    var width: Int? = 0
)
