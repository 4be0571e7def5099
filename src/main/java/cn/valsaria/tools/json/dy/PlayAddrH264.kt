package cn.valsaria.tools.json.dy

/**
 * Holds nullable size, hash, dimension, uri and url fields. Every parameter has a default, so
 * Kotlin also generates a no-argument constructor.
 */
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
