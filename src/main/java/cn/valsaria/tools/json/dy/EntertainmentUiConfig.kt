/*
 * Holds three nullable lists of untyped Any elements, each defaulting to an empty list.
 */
package cn.valsaria.tools.json.dy

data class EntertainmentUiConfig(
    var block_card_buttons: List<Any>? = listOf(),
    var flow_bottom_buttons: List<Any>? = listOf(),
    var landscape_block_buttons: List<Any>? = listOf()
)
