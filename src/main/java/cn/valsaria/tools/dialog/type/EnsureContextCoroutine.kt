package cn.valsaria.tools.dialog.type

internal suspend fun ensureContextCoroutine(dialog: AgentSettingsDialog) {
        runCatching {
            dialog.ensureBaseContextLoaded()
        }
        dialog.refreshConversation()
        dialog.refreshStatus()
        dialog.refreshMemoryPreview()
        dialog.refreshSkillPreview()
    }
