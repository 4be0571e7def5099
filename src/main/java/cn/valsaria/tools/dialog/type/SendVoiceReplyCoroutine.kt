package cn.valsaria.tools.dialog.type

import cn.valsaria.tools.app.code.wx.autoreply.InitialDraftCallback
import cn.valsaria.tools.app.code.wx.autoreply.QuickReplyPayload

/** The confirm dialog's "regenerate": a new draft for the dialog's chat and message. */
class SendVoiceReplyCoroutine(private val dialog: WxReplyConfirmDialog) : suspend () -> String {
    override suspend fun invoke(): String {
        val payload = QuickReplyPayload(dialog.userName, dialog.nickname, dialog.sourceMessage, dialog.preferVoice)
        @Suppress("UNCHECKED_CAST")
        return (InitialDraftCallback(payload, null) as suspend () -> String)()
    }
}
