package cn.valsaria.tools.ai.domain.model

enum class AiModelType(
    val displayName: String,
    val defaultModel: String,
    val defaultBaseUrl: String,
    val suggestedModels: List<String>
) {
    DEEPSEEK("DeepSeek", "", "", emptyList())
}
