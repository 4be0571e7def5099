/*
 * Gives Gson the runtime generic type of a nullable WxAutoReplyConfig list.
 */
package cn.valsaria.tools.dialog.type

import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig
import com.google.gson.reflect.TypeToken

class WxAutoReplyConfigListToken : TypeToken<List<WxAutoReplyConfig?>>()
