/*
 * Holds data_size, file_cs, height, width, uri and url_list; each is nullable and defaults to zero
 * or empty.
 */
package unnamed

data class DownloadSuffixLogoAddr(
  var data_size: Int? = 0,
  var file_cs: String? = "",
  var height: Int? = 0,
  var uri: String? = "",
  var url_list: List<String>? = listOf(),
  var width: Int? = 0
)
