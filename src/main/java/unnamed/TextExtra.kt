/*
 * Holds paired start/end and caption_start/caption_end integers plus string ids and flags. Every
 * field is nullable, with a zero, empty or false default.
 */
package unnamed

data class TextExtra(
    var caption_end: Int? = 0,
    var caption_start: Int? = 0,
    var end: Int? = 0,
    var hashtag_id: String? = "",
    var hashtag_name: String? = "",
    var is_commerce: Boolean? = false,
    var sec_uid: String? = "",
    var start: Int? = 0,
    var type: Int? = 0,
    var user_id: String? = ""
)
