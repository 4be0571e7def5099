package cn.valsaria.tools.app.code.wechat

/** One conversation box (a folder of chats) in WxConversationBoxManageDialog: its name. */
data class BoxManageItem(var name: String)
