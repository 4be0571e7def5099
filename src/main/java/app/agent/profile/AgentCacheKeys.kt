package app.agent.profile

/** Config keys of the agent's stored style profile ([key]) and persona skill ([value]) of one identity. */
object AgentCacheKeys {
    fun key(hostId: String, identityId: String): String = "agent_v1_profile_${hostId}_$identityId"

    fun value(hostId: String, identityId: String): String = "agent_v1_skill_${hostId}_$identityId"

    fun config(hostId: String, identityId: String): String = "agent_v1_config_${hostId}_$identityId"
}
