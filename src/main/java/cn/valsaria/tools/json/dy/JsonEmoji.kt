/*
 * Holds one flat, mutable record whose fields cover several kinds of payload, with image
 * references nested as small beans. Every constructor parameter has a default, so an instance can
 * be built with no arguments and filled in field by field. Fields that a given payload lacks keep
 * their defaults. All nested types implement Serializable too, which Java serialization of the
 * outer object needs.
 */
package cn.valsaria.tools.json.dy

import java.io.Serializable

/**
 * Equality, hashCode and copy() use every property listed here. copy() is shallow, so a copy
 * shares the same url, cover_info, content_thumb and cover_url objects, and a change made through
 * either instance shows in both. A numeric default of 0 or 0.0 cannot be told apart from a real
 * zero, so latitude and longitude of 0.0 may mean either.
 */
data class JsonEmoji(
    var text: String = "",
    var activity_desc: String = "",
    var activity_scene: String = "",
    var activity_schema: String = "",
    var author_id: String = "",
    var aweType: Int = 0,
    var awemeType: Int = 0,
    var createdAt: Int = 0,
    var danmaku_id: String = "",
    var danmaku_text: String = "",
    var display_name: String = "",
    var emoji_from: String = "",
    var emoji_source: String = "",
    var emoji_type: String = "",
    var height: Int = 0,
    var hint_content: String = "",
    var id: String = "",
    var image_id: Long = 0L,
    var image_type: String = "",
    var is_card: Boolean = false,
    var match_uid: String = "",
    var message_reply_display_type: Int = 0,
    var msgHint: String = "",
    var package_id: Long = 0L,
    var replace_nick_user_id: String = "",
    var resource_type: Int = 0,
    var show_notice: Boolean = false,
    var source_schema: String = "",
    var sticker_type: Int = 0,
    var top_desc_receiver_v3: String = "",
    var top_desc_scene_type: Int = 0,
    var top_desc_sender_v3: String = "",
    var top_desc_uid_match: String = "",
    var updateConversationTime: Boolean = false,
    var url: UrlBean = UrlBean(),
    var version: String = "",
    var width: Int = 0,
    var aweme_poi_id: String = "",
    var cover_info: CoverInfoBean = CoverInfoBean(),
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var poi_address: String = "",
    var poi_id: String = "",
    var poi_name: String = "",
    var content_name: String = "",
    var content_thumb: ContentThumbBean = ContentThumbBean(),
    var content_title: String = "",
    var cover_height: Double = 0.0,
    var cover_width: Double = 0.0,
    var cover_url: CoverUrlBean = CoverUrlBean(),
    var hot_spot_create_time: Int = 0,
    var is_aigc: Boolean = false,
    var is_hot_spot_video: Boolean = false,
    var is_story: Boolean = false,
    var itemId: String = "",
    var item_mask_status: Int = 0,
    var need_skip_strange: Int = 0,
    var scene_type: Int = 0,
    var secUID: String = "",
    var share_id: String = "",
    var share_with_timestamp: Int = 0,
    var uid: String = ""
) : Serializable {
    // UrlBean, ContentThumbBean, CoverUrlBean and ResourceUrlBean declare the same five fields but
    // are distinct types. Instances of different ones are never equal, and a value must be copied
    // field by field to move between them.
    data class UrlBean(
        var data_size: Int = 0,
        var height: Int = 0,
        var uri: String = "",
        var width: Int = 0,
        var url_list: List<String> = listOf()
    ) : Serializable

    data class ContentThumbBean(
        var data_size: Int = 0,
        var height: Int = 0,
        var uri: String = "",
        var width: Int = 0,
        var url_list: List<String> = listOf()
    ) : Serializable

    data class CoverUrlBean(
        var data_size: Int = 0,
        var height: Int = 0,
        var uri: String = "",
        var width: Int = 0,
        var url_list: List<String> = listOf()
    ) : Serializable

    data class CoverInfoBean(
        var resource_url: ResourceUrlBean = ResourceUrlBean()
    ) : Serializable {

        /**
         * The default builds an empty ResourceUrlBean, so the chain from JsonEmoji through
         * cover_info to resource_url is non-null in Kotlin's types.
         */
        data class ResourceUrlBean(
            var data_size: Int = 0,
            var height: Int = 0,
            var uri: String = "",
            var width: Int = 0,
            var url_list: List<String> = listOf()
        ) : Serializable
    }
}
