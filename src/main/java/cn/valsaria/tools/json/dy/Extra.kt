/*
 * Key and string value pair; backticks allow a field named val.
 */
package cn.valsaria.tools.json.dy

data class Extra(
    var key: String? = "",
    var `val`: String? = ""
)
