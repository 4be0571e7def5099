/*
 * Pairs a nullable integer source with nullable text, defaulting to zero and an empty string.
 */
package cn.valsaria.tools.json.dy

data class AiPrompt(
    var source: Int? = 0,
    var text: String? = ""
)
