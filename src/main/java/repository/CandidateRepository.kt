package repository

import android.content.Context
import app.agent.profile.AgentConfigLoader
import app.ui.theme.Logger
import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.runtime.DraftEngine
import cn.valsaria.tools.app.code.wx.autoreply.PersonaMemoryState
import cn.valsaria.tools.dialog.type.AgentSettingsDialog
import host.AgentHost
import registry.ConversationRegistry

/**
 * The agent's data: registers the WeChat host (its chat history is read inside WeChat, not here; its hook
 * makes the engine apply the auto-reply settings and logs each draft), and reads the stored settings,
 * memory and recent turns of a chat.
 */
object CandidateRepository {
    @JvmField
    val draftEngine: Lazy<DraftEngine> = lazy { DraftEngine() }

    val engine: DraftEngine get() = draftEngine.value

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

    fun ensureInitialized() = ensureReady()

    fun loadAgentConfig(scope: String, user: String): AgentConfig = AgentConfigLoader.getAgentConfig(scope, user) ?: AgentConfig()

    fun buildAgentConfig(scope: String, user: String): AgentConfig = loadAgentConfig(scope, user)

    fun loadMemory(scope: String, peer: String): PersonaMemoryState? =
        AgentConfigLoader.read("agent_v1_memory_${scope}_$peer", PersonaMemoryState::class.java)

    fun loadRecentTurns(scope: String, peer: String, limit: Int, config: AgentConfig): List<ChatTurn> =
        ConversationRegistry.get(scope).chatHistory.fetchRecentTurns(peer, limit, config)

    /** The context candidates of a chat: its recent turns. */
    fun fetchCandidates(scope: String, peer: String, limit: Int, config: AgentConfig): List<ChatTurn> =
        loadRecentTurns(scope, peer, limit, config)

    fun open(context: Context, scope: String, user: String) {
        AgentSettingsDialog(context, scope, user).show()
    }
}
