/*
 * Pairs a role with message text, as used by both chat requests and chat responses.
 */
package cn.valsaria.tools.ai.domain.provider

data class ApiMessage(
    val role: String,
    val content: String
)
