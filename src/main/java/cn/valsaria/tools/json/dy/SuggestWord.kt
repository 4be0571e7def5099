/*
 * Mutable holder for one suggestion entry and its nested list of Word items.
 */
package cn.valsaria.tools.json.dy

data class SuggestWord(
    var extra_info: String? = "",
    var hint_text: String? = "",
    var icon_url: String? = "",
    var scene: String? = "",
    var words: List<Word>? = listOf()
)
