/*
 * Groups config fields; each instance gets its own default ImageChallenge object.
 */
package unnamed

data class FeedCommentConfig(
    var author_audit_status: Int? = 0,
    var common_flags: String? = "",
    var image_challenge: ImageChallenge? = ImageChallenge(),
    var input_config_text: String? = ""
)
