/*
 * Holds one chat message with its role, text and creation time in epoch milliseconds.
 */
package cn.valsaria.tools.ai.domain.model

data class AiMessage(
    val role: String,
    val content: String,
    val timestamp: Long = System.currentTimeMillis()
)
