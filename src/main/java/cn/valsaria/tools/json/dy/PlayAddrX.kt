/*
 * Same fields as PlayAddrLowbr; each is nullable yet defaults to 0, an empty string or an empty
 * list.
 */
package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

@Keep
data class PlayAddrX(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var file_hash: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_key: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
