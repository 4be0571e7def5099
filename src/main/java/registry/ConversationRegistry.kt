package registry

import host.AgentHost
import java.util.concurrent.ConcurrentHashMap

/** The chat hosts the agent knows, by id; an unknown id gets a host with no history and no hooks. */
object ConversationRegistry {
    private val hosts = ConcurrentHashMap<String, AgentHost>()

    fun register(host: AgentHost) {
        hosts[host.hostId] = host
    }

    fun get(hostId: String): AgentHost = hosts[hostId] ?: AgentHost(hostId)
}
