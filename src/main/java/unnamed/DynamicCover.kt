/*
 * Holds height, width, uri and url_list; each is nullable and defaults to zero or empty.
 */
package unnamed

data class DynamicCover(
  var height: Int? = 0,
  var uri: String? = "",
  var url_list: List<String>? = listOf(),
  var width: Int? = 0
)
