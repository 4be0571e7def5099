package cn.valsaria.tools.json.wx

import java.io.Serializable

/**
 * description:红包监听记录文件实体
 */
data class JsonLuckyPayRecord(
    var username: String = "",//微信标识
    var nickname: String = "",//微信名称
    var type: Int = 0,//操作类型
    var amount: Int = 0,//红包金额
    var timestamp: Long = 0,//消息时间戳
    var isGroup: Boolean = false,//是否为群聊
    var groupName: String = "",//群聊名称
    var talker: String = "",//群聊微信名称
    var status: Int = 0,//红包状态
    var remark: String = ""//备注
) : Serializable
