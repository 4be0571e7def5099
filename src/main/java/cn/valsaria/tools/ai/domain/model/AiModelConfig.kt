/*
 * Describes one configured model: its name, type, key, endpoint, model name, prompt, temperature,
 * and flags for enabled and default use.
 */
package cn.valsaria.tools.ai.domain.model

data class AiModelConfig(
    val id: String,
    var name: String,
    val type: AiModelType,
    var apiKey: String,
    var baseUrl: String? = null,
    var modelName: String,
    var systemPrompt: String? = null,
    var temperature: Float = 0.7f,
    var isEnabled: Boolean = true,
    var isDefault: Boolean = false
)
