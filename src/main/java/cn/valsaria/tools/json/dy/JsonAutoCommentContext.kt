/*
 * Mutable bundle of one item's text, music, location, recommendation and count fields plus its
 * user, every field non-null with a default.
 */
package cn.valsaria.tools.json.dy

import java.io.Serializable

/**
 * Java serialization of an instance also writes the nested user object.
 */
data class JsonAutoCommentContext(
    var aid: String = "",
    var desc: String = "",
    var title: String = "",
    var caption: String = "",
    var musicDisplayMappingTitle: String = "",
    var duration: Long = 0L,
    var createTime: Long = 0L,
    var region: String = "",
    var city: String = "",
    var recommendInfo: String = "",
    var hotSearchInfo: String = "",
    var searchFeedType: String = "",
    var tagStr: String = "",
    var musicName: String = "",
    var shareUserNickName: String = "",
    var commentCount: Long = 0L,
    var diggCount: Long = 0L,
    var collectCount: Long = 0L,
    var user: JsonSelectUser = JsonSelectUser()
): Serializable
