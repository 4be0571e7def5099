/*
 * Holds one tag record: ids, name, status, creation time and a topped flag.
 */
package cn.valsaria.tools.json.soul

data class PrivacyTagModel(
        var categoryId: Int = 0,
        var createTime: Long = 0,
        var id: Int = 0,
        var status: Int = 0,
        var tagName: String = "",
        var topped: Boolean = false
)
