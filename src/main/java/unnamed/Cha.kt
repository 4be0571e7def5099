/*
 * A mutable record whose properties are all nullable but have non-null defaults, so the
 * no-argument constructor gives empty strings, zeros, false and new nested AuthorX, ExtraAttr,
 * SearchImpr and ShareInfoX objects.
 */
package unnamed

/**
 * connect_music is a List<Any?>, so its elements have no fixed type.
 */
data class Cha(
    var author: AuthorX? = AuthorX(),
    var cha_name: String? = "",
    var cid: String? = "",
    var collect_stat: Int? = 0,
    var connect_music: List<Any?>? = listOf(),
    var desc: String? = "",
    var extra_attr: ExtraAttr? = ExtraAttr(),
    var hashtag_profile: String? = "",
    var is_challenge: Int? = 0,
    var is_commerce: Boolean? = false,
    var is_pgcshow: Boolean? = false,
    var schema: String? = "",
    var search_impr: SearchImpr? = SearchImpr(),
    var share_info: ShareInfoX? = ShareInfoX(),
    var sub_type: Int? = 0,
    var type: Int? = 0,
    var user_count: Int? = 0,
    var view_count: Int? = 0
)
