/*
 * Holds mutable flags, integer codes and nested edit and review records for the item named by
 * aweme_id, with no logic of its own.
 */
package unnamed

/**
 * Every property is nullable but defaults to false, 0, empty text or a new nested object, so
 * Status() needs no arguments; defaults are evaluated per call, so two instances never share a
 * nested object.
 */
data class Status(
    var allow_comment: Boolean? = false,
    var allow_friend_recommend: Boolean? = false,
    var allow_friend_recommend_guide: Boolean? = false,
    var allow_self_recommend_to_friend: Boolean? = false,
    var allow_share: Boolean? = false,
    var aweme_edit_info: AwemeEditInfo? = AwemeEditInfo(),
    var aweme_id: String? = "",
    var dont_share_status: Int? = 0,
    var download_status: Int? = 0,
    var enable_soft_delete: Int? = 0,
    var in_reviewing: Boolean? = false,
    var is_delete: Boolean? = false,
    var is_private: Boolean? = false,
    var is_prohibited: Boolean? = false,
    var listen_video_status: Int? = 0,
    var not_allow_soft_del_reason: String? = "",
    var part_see: Int? = 0,
    var private_status: Int? = 0,
    var review_result: ReviewResult? = ReviewResult(),
    var reviewed: Int? = 0,
    var self_see: Boolean? = false,
    var video_hide_search: Int? = 0,
    var with_fusion_goods: Boolean? = false,
    var with_goods: Boolean? = false
)
