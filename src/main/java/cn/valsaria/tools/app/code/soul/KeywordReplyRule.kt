package cn.valsaria.tools.app.code.soul

/** A Soul keyword reply: the reply sent for a message holding the keyword, at most [limit] times (0: no limit). */
data class KeywordReplyRule(
    val keyword: String = "",
    val reply: String = "",
    val limit: Int = 0
)
