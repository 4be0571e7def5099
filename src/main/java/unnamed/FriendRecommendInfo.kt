/*
 * Holds one nullable Boolean flag plus one Int, defaulting to false and zero.
 */
package unnamed

data class FriendRecommendInfo(
    var disable_friend_recommend_guide_label: Boolean? = false,
    var friend_recommend_source: Int? = 0
)
