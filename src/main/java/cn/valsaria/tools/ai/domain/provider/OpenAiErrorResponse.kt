/*
 * Reads an error reply in which the detail and each of its message, type, param and code fields
 * may be null.
 */
package cn.valsaria.tools.ai.domain.provider

data class OpenAiErrorResponse(
    val error: ErrorDetail? = null
) {
    data class ErrorDetail(
        val message: String? = null,
        val type: String? = null,
        val param: String? = null,
        val code: String? = null
    )
}
