/*
 * Outcome of a safety check: allowed, or blocked or warned with a message.
 */
package cn.valsaria.tools.app.code.wx.autoreply

// ==================== 数据模型 ====================

sealed class SafetyCheckResult {
    object Allowed : SafetyCheckResult()
    data class Blocked(val message: String) : SafetyCheckResult()
    data class Warning(val message: String) : SafetyCheckResult()
}
