/*
 * Wraps one nullable review status integer that defaults to 0 when not supplied.
 */
package cn.valsaria.tools.json.dy

data class ReviewResult(
    var review_status: Int? = 0
)
