package cn.valsaria.tools.app.code.task

import kotlin.ranges.IntRange

data class ParamDescriptor(
    val key: String,
    val label: String,
    val type: ParamType,
    val hint: String = "",
    val defaultValue: Any? = null,
    val options: List<String>? = null,
    val range: IntRange? = null,
    val dependencyKey: String? = null,
    val dependencyValues: List<Any>? = null
)
