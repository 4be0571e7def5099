/*
 * Wraps a nullable list of SuggestWord entries that defaults to an empty list.
 */
package cn.valsaria.tools.json.dy

data class SuggestWords(
    var suggest_words: List<SuggestWord>? = listOf()
)
