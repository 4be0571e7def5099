/*
 * Holds nullable size, file_cs, uri, URL list and dimensions, defaulting to zero or empty values.
 */
package cn.valsaria.tools.json.dy

data class DownloadSuffixLogoAddr(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = listOf(),
    var width: Int? = 0
)
