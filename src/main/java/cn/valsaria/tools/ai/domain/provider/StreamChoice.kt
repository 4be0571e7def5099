package cn.valsaria.tools.ai.domain.provider

// 流式响应模型
data class StreamChoice(
    val delta: DeltaContent? = null
)
