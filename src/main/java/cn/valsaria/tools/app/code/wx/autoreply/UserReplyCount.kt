/*
 * Groups a user name, nickname and integer count into one value.
 */
package cn.valsaria.tools.app.code.wx.autoreply

data class UserReplyCount(
    val userName: String,
    val nickname: String,
    val count: Int
)
