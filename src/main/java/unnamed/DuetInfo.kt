/*
 * Wraps one nullable level integer, which defaults to zero.
 */
package unnamed

data class DuetInfo(
  var level: Int? = 0
)
