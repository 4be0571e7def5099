/*
 * Holds an optional list of StreamChoice entries, each carrying an optional delta; both default to
 * null.
 */
package cn.valsaria.tools.ai.domain.provider

data class StreamResponse(
    val choices: List<StreamChoice>? = null
)
