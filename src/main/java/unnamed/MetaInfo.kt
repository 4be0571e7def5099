/*
 * Holds req_time, sec_uid and source as nullable vars that default to zero or empty.
 */
package unnamed

data class MetaInfo(
    var req_time: Int? = 0,
    var sec_uid: String? = "",
    var source: Int? = 0
)
