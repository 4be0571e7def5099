/*
 * Three nullable String fields, word_id among them, each default to an empty string.
 */
package cn.valsaria.tools.json.dy

data class Word(
    var info: String? = "",
    var word: String? = "",
    var word_id: String? = ""
)
