/*
 * Groups seven nullable strings with an AvatarIcon, whose default creates a new instance for each
 * object.
 */
package cn.valsaria.tools.json.dy

data class LinkInfo(
    var avatar_icon: AvatarIcon? = AvatarIcon(),
    var compliance_data: String? = "",
    var download_url: String? = "",
    var id: String? = "",
    var open_url: String? = "",
    var sub_title: String? = "",
    var title: String? = "",
    var web_url: String? = ""
)
