/*
 * Holds one parsed response page: a mutable list of Aweme items plus cursor, paging and status
 * fields.
 */
package cn.valsaria.tools.json.dy

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor, and
 * aweme_list starts empty rather than null.
 */
data class JsonAwemeList(
    var aweme_list: MutableList<Aweme> = mutableListOf(),
    var extra: ExtraX? = ExtraX(),
    var has_more: Int? = 0,
    var log_pb: LogPb? = LogPb(),
    var max_cursor: Long = 0,
    var min_cursor: Long? = 0,
    var post_serial: Int? = 0,
    var replace_series_cover: Int? = 0,
    var request_item_cursor: Long = 0,
    var sec_uid: String? = "",
    var status_code: Int = 0,
    var status_msg: String? = "",
    var uid: String? = ""
)
