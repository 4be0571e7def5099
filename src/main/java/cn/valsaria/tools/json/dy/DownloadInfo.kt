/*
 * Pairs a nullable FailInfo, which defaults to a new instance, with a level that defaults to zero.
 */
package cn.valsaria.tools.json.dy

data class DownloadInfo(
    var fail_info: FailInfo? = FailInfo(),
    var level: Int? = 0
)
