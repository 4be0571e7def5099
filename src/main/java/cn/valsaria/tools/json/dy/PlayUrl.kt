/*
 * Holds the same fields as PlayAddrX except data_size, file_cs and file_hash, all nullable with
 * defaults.
 */
package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

@Keep
data class PlayUrl(
    var height: Int? = 0,
    var uri: String? = "",
    var url_key: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
