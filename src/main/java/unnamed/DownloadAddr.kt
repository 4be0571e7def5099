/*
 * Holds sizes, dimensions and address strings; every field is nullable yet starts non-null.
 */
package unnamed

data class DownloadAddr(
    var data_size: Int? = 0,
    var file_cs: String? = "",
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = emptyList(),
    var width: Int? = 0
)
