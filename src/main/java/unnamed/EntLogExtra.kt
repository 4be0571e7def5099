/*
 * Carries one nullable log_extra string, which is empty unless it is supplied.
 */
package unnamed

data class EntLogExtra(
  var log_extra: String? = ""
)
