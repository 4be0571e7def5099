package cn.valsaria.tools.json.dy

import java.io.Serializable

/**
 * User信息对象
 */
data class JsonSelectUser(
    var nickname: String = "",//用户昵称
    var signature: String = "",//个性签名
    var gender: Int = 0,//性别
    var age: Int = 0,//年龄
    var birthday: String = "",//生日
    var cityName: String = "",//城市名称
    var province: String = "",//省份
    var country: String = "",//国家
    var ipLocation: String = "",//IP属地
    var hometown: String = "",//家乡
    var uid: String = "",//UID
    var secUid: String = "",//SecUID
    var userUniqueId: String = "",
    var shortId: String = "",//shortId
    var uniqueId: String = "",//uniqueId
    var verifyInfo: String = "",//认证信息
    var customVerify: String = "",//自定义认证
    var followerCount: Int = 0,//粉丝数
    var followingCount: Int = 0,//关注数
    var friendCount: Int = 0,//朋友数
    var awemeCount: Int = 0,//作品数
    var collectCount: Int = 0,//收藏数
    var totalFavorited: Long = 0,//获赞数
    var registerTime: Long = 0,//注册时间
    var lastActiveTime: Long = 0,//最后活跃时间
    var language: String = "",//语言
    var isoCountryCode: String = "",//ISO国家代码
    var avatar: String = "",//头像
    var check: Boolean = false,//是否选中
    var followStatus: Int = 0,//关注状态
    var followerStatus: Int = 0//被关注状态
) : Serializable
