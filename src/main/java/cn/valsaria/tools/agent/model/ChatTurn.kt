package cn.valsaria.tools.agent.model

/** One message of a chat; [time] is epoch milliseconds, [metadata] free-form tags. */
data class ChatTurn(
    val key: String,
    val speakerId: String,
    val speakerName: String,
    val role: Role,
    val content: String,
    val time: Long,
    val metadata: Map<String, String> = emptyMap()
) {
    /** The form Java callers use to leave [metadata] at its default (mask bit 64). */
    constructor(key: String, speakerId: String, speakerName: String, role: Role, content: String, time: Long,
                metadata: Map<String, String>?, mask: Int, marker: Any?) :
        this(key, speakerId, speakerName, role, content, time, if (mask and 64 != 0) emptyMap() else metadata!!)

    fun getTimestamp(): Long = time

    fun getTags(): Map<String, String> = metadata

    enum class Role { SELF, PEER, OTHER, SYSTEM }
}
