/*
 * Has the same fields and defaults as PlayAddrH264, but as a separate type.
 */
package unnamed

import androidx.annotation.Keep

/**
 * Keep preserves the class and property names through code shrinking.
 */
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
