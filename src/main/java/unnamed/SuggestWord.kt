/*
 * Holds nullable text fields and a Word list, all defaulting to empty.
 */
package unnamed

data class SuggestWord(
    var extra_info: String? = "",
    var hint_text: String? = "",
    var icon_url: String? = "",
    var scene: String? = "",
    var words: List<Word>? = listOf()
)
