/*
 * Carries the sign-in result fields; signRewardMsg defaults to a new SignRewardMsg.
 */
package cn.valsaria.tools.json.soul

data class Data(
    var msg: String = "",
    var rewardCoin: Int = 0,
    var signRewardMsg: SignRewardMsg = SignRewardMsg(),
    var signState: Int = 0
)
