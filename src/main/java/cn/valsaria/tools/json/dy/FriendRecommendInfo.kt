/*
 * Holds two nullable friend-recommendation fields, defaulting to false and zero.
 */
package cn.valsaria.tools.json.dy

data class FriendRecommendInfo(
    var disable_friend_recommend_guide_label: Boolean? = false,
    var friend_recommend_source: Int? = 0
)
