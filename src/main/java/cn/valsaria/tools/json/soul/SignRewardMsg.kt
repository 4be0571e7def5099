/*
 * Bundles title, subtitle, button and URL text strings, each defaulting empty.
 */
package cn.valsaria.tools.json.soul

data class SignRewardMsg(
    var buttonText: String = "",
    var subTitle: String = "",
    var title: String = "",
    var urlText: String = ""
)
