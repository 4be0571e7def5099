/*
 * Models a flat JSON object; every nullable property has a default, allowing no-argument
 * construction.
 */
package cn.valsaria.tools.json.dy

data class Chapter(
    var desc: String? = "",
    var desc_for_search: String? = "",
    var detail: String? = "",
    var timestamp: Int? = 0,
    var url: String? = ""
)
