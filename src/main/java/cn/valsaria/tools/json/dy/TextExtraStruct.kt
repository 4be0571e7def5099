/*
 * Holds one rich-text annotation record that Gson reads from or writes to JSON. Each property is
 * bound to a key by @SerializedName or, when unannotated, by its own Kotlin name. The only typed
 * nested object is stickerUrl, a Cover used through the UrlModel alias; customSpan and extraParams
 * are loosely typed. Every property is a mutable var with a default, so an instance can be built
 * empty and filled in field by field.
 */
package cn.valsaria.tools.json.dy

import cn.valsaria.tools.json.dy.Cover as UrlModel

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson uses. Keys absent from the JSON therefore keep their defaults: empty strings, 0, false and
 * null, with isClickable starting true. A JSON null is still written by reflection into a non-null
 * String. Some keys differ from the property names: cid reads "hashtag_id", hashTagName reads
 * "hashtag_name", hashtagname reads "hashTagName", and lotteryId reads "fans_lucky_draw_id".
 * Values in customSpan and extraParams arrive as Gson's generic maps, lists and strings, with
 * numbers read as Double.
 */
data class TextExtraStruct(
    @SerializedName("at_user_type")
    var atUserType: String = "",
    @SerializedName("aweme_id")
    var awemeId: String = "",
    @SerializedName("baike_float_page_schema")
    var baikeFloatPageSchema: String = "",
    @SerializedName("baike_search_extra_param")
    var baikeSearchExtraParam: String = "",
    @SerializedName("baike_search_text")
    var baikeSearchText: String = "",
    @SerializedName("brand_status")
    var brandStatus: Int = 0,
    @SerializedName("caption_end")
    var captionEnd: Int = 0,
    @SerializedName("caption_start")
    var captionStart: Int = 0,
    @SerializedName("hashtag_id")
    var cid: String = "",
    @SerializedName("color")
    var color: Int = 0,
    @SerializedName("conv_ticket")
    var convTicket: String = "",
    @SerializedName("conversation_id")
    var conversationId: String = "",
    var customSpan: Any? = null,
    @SerializedName("custom_span_size")
    var customSpanSize: Int = 0,
    @SerializedName("is_hide_icon")
    var customizeCanHideIcon: Boolean = false,
    @SerializedName("isBoldText")
    var boldText: Boolean = false,
    @SerializedName("icon_horizontal_position")
    var customizeIconHorizontalPosition: Int = 0,
    @SerializedName("icon_length")
    var customizeIconLength: Int = 0,
    @SerializedName("icon_url_dark")
    var customizeIconUrlDark: String = "",
    @SerializedName("icon_url_light")
    var customizeIconUrlLight: String = "",
    @SerializedName("icon_vertical_position")
    var customizeIconVerticalPosition: Int = 0,
    @SerializedName("customize_rich_text")
    var customizeRichText: String = "",
    @SerializedName("text_color_dark")
    var customizeTextColorDark: String = "",
    @SerializedName("text_color_light")
    var customizeTextColorLight: String = "",
    @SerializedName("end")
    var end: Int = 0,
    var extraParams: HashMap<String, Any>? = null,
    @SerializedName("hashtag_name")
    var hashTagName: String = "",
    @SerializedName("hashTagName")
    var hashtagname: String = "",
    @SerializedName("hotspot_text")
    var hotspotText: String = "",
    var indexModified: Boolean = false,
    var insertedLocally: Boolean = false,
    @SerializedName("inspire_id")
    var inspireId: String = "",
    @SerializedName("common_id")
    var commonId: String = "",
    var isClickable: Boolean = true,
    @SerializedName("is_commerce")
    var isCommerce: Boolean = false,
    @SerializedName("link")
    var link: String = "",
    @SerializedName("live_data")
    var liveData: String = "",
    @SerializedName("fans_lucky_draw_id")
    var lotteryId: String = "",
    @SerializedName("sec_uid")
    var mSecUid: String = "",
    var mentionMethod: String = "",
    @SerializedName("music_id")
    var musicId: Long = 0L,
    @SerializedName("open_url")
    var openUrl: String = "",
    @SerializedName("common_url")
    var commonUrl: String = "",
    @SerializedName("related_sentence")
    var relatedSentence: String = "",
    var schema: String = "",
    @SerializedName("search_entity_id")
    var searchEntityId: String = "",
    @SerializedName("search_extra")
    var searchExtra: String = "",
    @SerializedName("search_hide_words")
    var searchHideWords: Int = 0,
    @SerializedName("search_query_id")
    var searchQueryId: String = "",
    @SerializedName("search_rank")
    var searchRank: Int = 0,
    @SerializedName("search_text")
    var searchText: String = "",
    @SerializedName("sentence_id")
    var sentenceId: String = "",
    @SerializedName("star_atlas_tag")
    var starAtlasTag: Boolean = false,
    @SerializedName("start")
    var start: Int = 0,
    @SerializedName("sticker_id")
    var stickerId: String = "",
    @SerializedName("sticker_source")
    var stickerSource: Int = 0,
    @SerializedName("sticker_url")
    var stickerUrl: UrlModel? = null,
    @SerializedName("sub_type")
    var subType: Int = 0,
    @SerializedName("tag_mention_need_fold")
    var tagMentionNeedFold: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("user_follow_status")
    var userFollowStatus: Int = 0,
    @SerializedName("user_id")
    var userId: String = ""
)
