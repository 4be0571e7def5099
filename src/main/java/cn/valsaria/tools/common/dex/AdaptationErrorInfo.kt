/*
 * Stores one adaptation failure, stamped with its creation time by default, and renders the time
 * and all fields as one text block.
 */
package cn.valsaria.tools.common.dex

import com.bumptech.glide.c
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 适配错误信息数据类
 * 用于存储单个适配错误的详细信息
 */
data class AdaptationErrorInfo(
    val type: String,              // 错误类型
    val matcherInfo: String,       // 匹配器信息
    val reason: String,            // 失败原因
    val stackTrace: String,        // 异常堆栈
    val timestamp: Long = System.currentTimeMillis()  // 错误发生时间戳
) {
    /**
     * 转换为可读字符串
     */
    fun toReadableString(): String {
        val time = SimpleDateFormat(c.t(byteArrayOf(), byteArrayOf()), Locale.getDefault()).format(Date(timestamp))
        // Parts join without separators; trimIndent then strips shared leading indentation and any
        // blank first or last line.
        return "$time$type$reason$stackTrace$matcherInfo".trimIndent()
    }
}
