/*
 * Holds one author's profile as a single mutable value type: avatar images, account flags,
 * identifiers, nickname, region and similar fields, each read and written directly.
 */
package unnamed

/**
 * Every property is a nullable var with a non-null default, so AuthorX() builds a full record;
 * defaults run per call, giving each instance its own nested objects, and equals, hashCode and
 * copy cover every property.
 */
data class AuthorX(
    var avatar_168x168: Avatar168x168X? = Avatar168x168X(),
    var avatar_300x300: Avatar168x168X? = Avatar168x168X(),
    var avatar_larger: AvatarLargerX? = AvatarLargerX(),
    var avatar_medium: AvatarMediumX? = AvatarMediumX(),
    var avatar_thumb: AvatarThumbX? = AvatarThumbX(),
    var avatar_uri: String? = "",
    var aweme_control: AwemeControlXX? = AwemeControlXX(),
    var bind_phone: String? = "",
    var birthday: String? = "",
    var constellation: Int? = 0,
    var cover_url: List<Any?>? = listOf(),
    var create_time: Int? = 0,
    var follow_status: Int? = 0,
    var gender: Int? = 0,
    var has_email: Boolean? = false,
    var is_block: Boolean? = false,
    var is_phone_binded: Boolean? = false,
    var language: String? = "",
    var nickname: String? = "",
    var region: String? = "",
    var search_impr: SearchImpr? = SearchImpr(),
    var sec_uid: String? = "",
    var short_id: String? = "",
    var show_image_bubble: Boolean? = false,
    var signature: String? = "",
    var status: Int? = 0,
    var uid: String? = "",
    var unique_id: String? = "",
    var unique_id_modify_time: Int? = 0,
    var video_icon: VideoIcon? = VideoIcon(),
    var with_dou_entry: Boolean? = false
)
