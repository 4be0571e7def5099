/*
 * Models one JSON object; snake_case property names match its keys, and sub-objects nest as
 * AuthorX, ExtraAttr, SearchImprX and ShareInfoX.
 */
package cn.valsaria.tools.json.dy

/**
 * All parameters have defaults, so a no-argument constructor exists; Any-typed fields start as a
 * bare Any() holding no data.
 */
data class Cha(
    var author: AuthorX? = AuthorX(),
    var banner_list: Any? = Any(),
    var cha_attrs: Any? = Any(),
    var cha_name: String? = "",
    var cid: String? = "",
    var collect_stat: Int? = 0,
    var connect_music: List<Any>? = listOf(),
    var desc: String? = "",
    var extra_attr: ExtraAttr? = ExtraAttr(),
    var hashtag_profile: String? = "",
    var is_challenge: Int? = 0,
    var is_commerce: Boolean? = false,
    var is_pgcshow: Boolean? = false,
    var schema: String? = "",
    var search_impr: SearchImprX? = SearchImprX(),
    var share_info: ShareInfoX? = ShareInfoX(),
    var show_items: Any? = Any(),
    var sub_type: Int? = 0,
    var type: Int? = 0,
    var user_count: Int? = 0,
    var view_count: Int? = 0
)
