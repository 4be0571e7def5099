/*
 * Mutable record of size, checksum, hash, dimensions, URI, key and URL list.
 */
package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

@Keep
data class PlayAddrLowbr(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var file_hash: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_key: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
