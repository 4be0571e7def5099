/*
 * Holds three untyped button lists; each is nullable and empty unless it is supplied.
 */
package unnamed

data class EntertainmentUiConfig(
  var block_card_buttons: List<Any>? = listOf(),
  var flow_bottom_buttons: List<Any>? = listOf(),
  var landscape_block_buttons: List<Any>? = listOf()
)
