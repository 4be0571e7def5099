/*
 * Has the same four fields as DarkIcon plus data_size and file_cs, all nullable with non-null
 * defaults.
 */
package cn.valsaria.tools.json.dy

data class DownloadAddr(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = emptyList(),
    var width: Int? = 0
)
