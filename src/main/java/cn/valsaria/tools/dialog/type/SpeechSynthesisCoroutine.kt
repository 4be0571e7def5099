package cn.valsaria.tools.dialog.type

import app.home.AppContext2
import app.speak.SpeakEngine
import app.speak.SpeakFailure
import app.speak.SuccessResult
import app.ui.theme.TipView
import cn.valsaria.tools.app.code.wechat.TtsConfig
import kotlinx.coroutines.CoroutineScope

/** The confirm dialog's "send as voice": speaks the reply and sends the voice file to the chat. */
class SpeechSynthesisCoroutine(private val reply: String, private val dialog: WxReplyConfirmDialog) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = SpeakEngine.INSTANCE.speak2(reply, AppContext2.getApplication())
        if (result is SuccessResult) {
            TtsConfig.synthesize(0, dialog.userName, result.localPath)
            TipView.showSuccess(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            dialog.dismiss()
        } else {
            val message = (result as? SpeakFailure)?.message.orEmpty()
            dialog.statusView.text = message
            TipView.showError(message)
        }
    }
}
