/*
 * Mutable data holder whose every field has a default, so it can be built with no arguments.
 */
package cn.valsaria.tools.json.dy

import java.io.Serializable

/**
 * Java-serializable; text alone defaults to null.
 */
data class JsonSendMessageText(
    var type: Int = 7,
    var item_type_local: Int = -1,
    var text: String?  = null,
    var createdAt: Int = 0,
    var is_card: Boolean = false,
    var msgHint: String? = "",
    var aweType: Int = 700,
    var richTextInfos: List<Any>? = emptyList()
):Serializable
