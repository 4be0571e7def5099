package cn.valsaria.tools.app.code.task

import kotlin.ranges.IntRange

data class ParamDescriptor(
    val key: String,
    val label: String,
    val type: ParamType,
    val placeholder: String = "",
    val default: Any? = null,
    val options: List<String>? = null,
    val range: IntRange? = null,
    val dependsOn: String? = null,
    val dependsOnValues: List<Any>? = null
) {
    /** Java callers' form of the defaults: each set bit of [mask] leaves the parameter at that position to its default. */
    constructor(
        key: String, label: String, type: ParamType, placeholder: String?, default: Any?, options: List<String>?,
        range: IntRange?, dependsOn: String?, dependsOnValues: List<Any>?, mask: Int, marker: Any?
    ) : this(
        key, label, type, if (mask and 8 != 0) "" else placeholder!!, default, options, range, dependsOn, dependsOnValues
    )
}
