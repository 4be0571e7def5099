/*
 * Holds an optional content and role, each null when not given.
 */
package cn.valsaria.tools.ai.domain.provider

data class DeltaContent(
    val content: String? = null,
    val role: String? = null
)
