package app.agent.profile

import app.cache.CacheConstants
import app.cache.CacheStore
import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.PersonaRuntimeSkill
import cn.valsaria.tools.agent.model.StyleProfile
import com.google.gson.Gson

/** The agent's stored JSON (settings, style profile, persona skill) in the app's config store; null when absent. */
object AgentConfigLoader {
    @JvmField
    val gson = Gson()

    fun getAgentConfig(hostId: String, identityId: String): AgentConfig? =
        read(AgentCacheKeys.config(hostId, identityId), AgentConfig::class.java)

    fun getStyleProfile(hostId: String, identityId: String): StyleProfile? =
        read(AgentCacheKeys.key(hostId, identityId), StyleProfile::class.java)

    fun getPersonaRuntimeSkill(hostId: String, identityId: String): PersonaRuntimeSkill? =
        read(AgentCacheKeys.value(hostId, identityId), PersonaRuntimeSkill::class.java)

    fun <T> read(key: String, type: Class<T>): T? {
        val json = CacheConstants.configMap[key] ?: runCatching { CacheStore.getConfig(key)?.value }.getOrNull()
        return runCatching { gson.fromJson(json?.toString(), type) }.getOrNull()
    }
}
