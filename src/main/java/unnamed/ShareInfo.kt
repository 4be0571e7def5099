/*
 * Holds share titles, descriptions, URL and a nested ShareQrcodeUrl as mutable nullable
 * properties.
 */
package unnamed

/**
 * Defaults are non-null, so the no-argument constructor yields empty strings and a fresh
 * ShareQrcodeUrl.
 */
data class ShareInfo(
    var share_desc: String? = "",
    var share_desc_info: String? = "",
    var share_qrcode_url: ShareQrcodeUrl? = ShareQrcodeUrl(),
    var share_title: String? = "",
    var share_title_myself: String? = "",
    var share_title_other: String? = "",
    var share_url: String? = "",
    var share_weibo_desc: String? = ""
)
