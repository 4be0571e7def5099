package host

import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.DraftResult

/**
 * A chat app the agent drafts for: where its chat history comes from, the hooks that apply its settings
 * to a request and see each draft, and its local message store (null when it has none).
 */
class AgentHost(
    val hostId: String,
    val hooks: List<Hook> = emptyList(),
    val chatHistory: ChatHistory = ChatHistory { _, _, _ -> emptyList() },
    val localHistory: Any? = null
) {
    fun interface Hook {
        fun afterDraft(result: DraftResult)
    }

    fun interface ChatHistory {
        fun fetchRecentTurns(sessionId: String, limit: Int, config: AgentConfig): List<ChatTurn>
    }
}
