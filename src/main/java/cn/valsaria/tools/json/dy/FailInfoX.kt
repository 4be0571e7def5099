/*
 * Same as FailInfo minus msg: a nullable code and reason, both with defaults.
 */
package cn.valsaria.tools.json.dy

data class FailInfoX(
    var code: Int? = 0,
    var reason: String? = ""
)
