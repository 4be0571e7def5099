/*
 * Holds a share's texts, quote, signature fields and URL as one mutable data class with an integer
 * flag.
 */
package cn.valsaria.tools.json.dy

/**
 * ShareInfoX() sets bool_persist to 0 and every string to empty, but any property may still be set
 * null.
 */
data class ShareInfoX(
    var bool_persist: Int? = 0,
    var share_desc: String? = "",
    var share_desc_info: String? = "",
    var share_quote: String? = "",
    var share_signature_desc: String? = "",
    var share_signature_url: String? = "",
    var share_title: String? = "",
    var share_title_myself: String? = "",
    var share_title_other: String? = "",
    var share_url: String? = "",
    var share_weibo_desc: String? = ""
)
