package cn.valsaria.tools.dialog.type

import engine.AgentEngineProvider
import app.ui.theme.TipView

internal suspend fun styleProfileCoroutine(dialog: AgentSettingsDialog, sourceText: String, styleHint: String) {
        runCatching {
            AgentEngineProvider.ensureInitialized()
            AgentEngineProvider.draftEngine.value.refreshPersona(sourceText, styleHint)
        }.onSuccess { profile ->
            dialog.refreshStatus(profile)
            dialog.refreshMemoryPreview()
            dialog.refreshSkillPreview()
            TipView.holder.showHighlight(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }.onFailure {
            dialog.refreshStatus()
            dialog.refreshMemoryPreview()
            dialog.refreshSkillPreview()
            TipView.holder.showDialog(it.message ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
    }
