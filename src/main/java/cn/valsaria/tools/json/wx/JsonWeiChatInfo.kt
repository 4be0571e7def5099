package cn.valsaria.tools.json.wx

import android.graphics.Bitmap
import java.io.Serializable

/**
 * description:好友文件实体
 */
data class JsonWeiChatInfo(
    var nickname: String = "",
    var userName: String = "",//微信标识
    var conRemark: String = "",//备注
    var imgBitmap: Bitmap? = null,//头像
    var imgUrl: String = "",//头像地址
    var parent: String = "",

    var quanPin: String = "",//拼音
    var pyInitial: String = "",//拼音首字
    var alias: String = "",//微信号
    var memberCount: Int = 0,//群成员数量

    var type: Int = 0,//类型
    var weChatType: Int = 0,//微信类型
    var isSelect: Boolean = false,//是否选中
    var time: Long = 0,
    var comment: String = ""
) : Serializable
