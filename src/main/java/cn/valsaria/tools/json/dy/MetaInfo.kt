/*
 * Holds two integer fields and one string field, all nullable, which default to zero or empty.
 */
package cn.valsaria.tools.json.dy

data class MetaInfo(
    var req_time: Int? = 0,
    var sec_uid: String? = "",
    var source: Int? = 0
)
