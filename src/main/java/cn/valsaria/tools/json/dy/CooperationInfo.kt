package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

/**
 * 协作信息
 */
@Keep
data class CooperationInfo(
    var accepted_nums: Int? = 0,
    var co_creator_nums: Int? = 0,
    var co_creators: List<CoCreator>? = emptyList(),
    var cursor: Int? = 0,
    var extra: String? = "",
    var tag: String? = ""
)
