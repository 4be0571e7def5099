/*
 * Holds two nullable integers, id and type, each defaulting to zero.
 */
package cn.valsaria.tools.json.dy

data class Activity(
    var id: Int? = 0,
    var type: Int? = 0
)
