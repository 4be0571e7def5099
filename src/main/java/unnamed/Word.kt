/*
 * Carries three nullable String fields, each defaulting to empty rather than null when the
 * constructor omits it.
 */
package unnamed

data class Word(
    var info: String? = "",
    var word: String? = "",
    var word_id: String? = ""
)
