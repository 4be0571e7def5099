package repository

import app.ui.theme.Logger
import host.AgentHost
import registry.ConversationRegistry

/**
 * The agent's data: registers the WeChat host (its chat history is read inside WeChat, not here; its hook
 * makes the engine apply the auto-reply settings and logs each draft).
 */
object CandidateRepository {
    @Volatile
    private var ready = false

    fun init() {
        ConversationRegistry.register(AgentHost(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            listOf(AgentHost.Hook { Logger.info("draft", it.content, it.debugReason) })))
        ready = true
    }

    fun ensureReady() {
        if (!ready) init()
    }
}
