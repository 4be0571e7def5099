/*
 * Holds coin and streak counts plus ConsecutiveMood entries, an empty list by default.
 */
package cn.valsaria.tools.json.soul

data class DataBase(
    var coin: Int = 0,
    var consecutiveDays: Int = 0,
    var consecutiveMoods: List<ConsecutiveMood> = listOf()
)
