/*
 * Code, message and reason fields; every parameter has a default, so no-argument construction
 * works.
 */
package cn.valsaria.tools.json.dy

data class FailInfo(
    var code: Int? = 0,
    var msg: String? = "",
    var reason: String? = ""
)
