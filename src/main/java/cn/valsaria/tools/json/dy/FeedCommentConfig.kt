/*
 * Nests an ImageChallenge, built by default with its no-argument constructor, beside status and
 * text fields.
 */
package cn.valsaria.tools.json.dy

data class FeedCommentConfig(
    var author_audit_status: Int? = 0,
    var common_flags: String? = "",
    var image_challenge: ImageChallenge? = ImageChallenge(),
    var input_config_text: String? = ""
)
