/*
 * Holds share texts and links as mutable nullable properties, each defaulting to an empty string
 * or zero.
 */
package cn.valsaria.tools.json.dy

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ShareInfoXX(
    var bool_persist: Int? = 0,
    var share_desc: String? = "",
    var share_desc_info: String? = "",
    var share_link_desc: String? = "",
    var share_quote: String? = "",
    var share_signature_desc: String? = "",
    var share_signature_url: String? = "",
    var share_title: String? = "",
    var share_title_myself: String? = "",
    var share_title_other: String? = "",
    var share_url: String? = "",
    var share_weibo_desc: String? = "",
)
