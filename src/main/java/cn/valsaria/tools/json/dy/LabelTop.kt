/*
 * Four nullable fields default to zero, an empty string or an empty list.
 */
package cn.valsaria.tools.json.dy

data class LabelTop(
    var height: Int? = 0,
    var uri: String? = "",
    var url_list: List<String>? = emptyList(),
    var width: Int? = 0
)
