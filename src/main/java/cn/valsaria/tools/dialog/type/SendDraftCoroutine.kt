package cn.valsaria.tools.dialog.type

import engine.AgentEngineProvider
import kotlinx.coroutines.CoroutineScope
import app.ui.theme.TipView

internal suspend fun sendDraftCoroutine(scope: CoroutineScope, dialog: AgentSettingsDialog) {
        val incoming = dialog.value(dialog.incomingMessageEdit).takeIf { it.isNotBlank() }
        runCatching {
            val request = dialog.buildRequest(
                prompt = incoming,
                incomingMessage = incoming,
                instruction = if (incoming == null) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            )
            AgentEngineProvider.ensureInitialized()
            AgentEngineProvider.draftEngine.value.generateSkillReply(request)
        }.onSuccess { outcome ->
            dialog.promptView.text = outcome
            dialog.refreshStatus()
            dialog.refreshMemoryPreview()
            TipView.holder.showHighlight(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }.onFailure {
            dialog.promptView.text = it.message ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            dialog.refreshStatus()
            dialog.refreshMemoryPreview()
            TipView.holder.showDialog(it.message ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
    }
