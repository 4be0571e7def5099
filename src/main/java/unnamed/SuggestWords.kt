/*
 * Wraps a nullable list of SuggestWord, which defaults to an empty list.
 */
package unnamed

data class SuggestWords(
    var suggest_words: List<SuggestWord>? = listOf()
)
