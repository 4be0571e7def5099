/*
 * Wraps a single nullable Int property, recommend_group_name, that defaults to zero.
 */
package cn.valsaria.tools.json.dy

data class SpecialInfo(
    var recommend_group_name: Int? = 0
)
