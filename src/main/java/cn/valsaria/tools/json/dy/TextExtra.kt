/*
 * Mutable holder for one text annotation, in which every property is nullable and defaults to
 * zero, false or an empty string, so it can be built with no arguments.
 */
package cn.valsaria.tools.json.dy

data class TextExtra(
    var caption_end: Int? = 0,
    var caption_start: Int? = 0,
    var end: Int? = 0,
    var hashtag_id: String? = "",
    var hashtag_name: String? = "",
    var is_commerce: Boolean? = false,
    var is_prior_hashtag: Boolean? = false,
    var sec_uid: String? = "",
    var start: Int? = 0,
    var sub_type: Int? = 0,
    var type: Int? = 0,
    var user_id: String? = ""
)
