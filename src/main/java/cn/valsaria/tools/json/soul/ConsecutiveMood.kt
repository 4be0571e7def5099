/*
 * Holds one consecutive-day record with a nested SignInMoodDTO; every property has a default, so
 * no arguments are needed.
 */
package cn.valsaria.tools.json.soul

data class ConsecutiveMood(
    var consecutiveDays: Int = 0,
    var creatTime: Long = 0L,
    var id: Int = 0,
    var orderNo: String = "",
    var signInMoodDTO: SignInMoodDTO = SignInMoodDTO(),
    var userId: Int = 0
)
