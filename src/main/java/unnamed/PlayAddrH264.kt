/*
 * Holds one play address's size, hashes, dimensions and URL list, each field nullable and
 * defaulting to zero or empty.
 */
package unnamed

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these snake_case properties.
 */
@Keep
data class PlayAddrH264(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var file_hash: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_key: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
