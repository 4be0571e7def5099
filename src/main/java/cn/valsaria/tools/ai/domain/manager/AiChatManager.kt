/*
 * Keeps per-session AI chat transcripts as JSON records in CacheStore and sends conversations to
 * the provider that AiProviderFactory returns for a chosen model config. Each send first resolves
 * the config, either by overrideModelId or from the active model. It then builds a message list,
 * either from the stored session or from a caller-supplied list, and passes that list to the
 * provider. For a session, a successful reply is appended and the list is written back through
 * saveMessages, so the stored transcript grows only on success. Every session record sits under
 * the single CONFIG_GROUP key, and all sends run on Dispatchers.Default.
 */
package cn.valsaria.tools.ai.domain.manager

import app.cache.CacheConstants
import app.cache.CacheStore
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.ai.data.provider.AiProviderFactory.INSTANCE as AiProviderFactory
import cn.valsaria.tools.ai.data.settings.AiSettingsManager.INSTANCE as AiSettingsManager
import cn.valsaria.tools.ai.domain.model.AiMessage
import com.bumptech.glide.c
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AiChatManager {

    /**
     * Group key shared by every load, save and removal below, which is why clearSessionAll can
     * drop every session's record in one call.
     */
    private val CONFIG_GROUP: String = c.t(byteArrayOf(), byteArrayOf())

    private val gson = Gson()

    /**
     * Returns a fresh mutable list that callers edit in place. A missing record, empty text or
     * JSON that Gson cannot parse all yield an empty list rather than an error.
     */
    private fun loadMessages(sessionId: String): LinkedList<AiMessage> {
        val g = CacheConstants.gsonLazy
        val record = CacheStore.queryRecord(sessionId, CONFIG_GROUP)
        val json = record?.text ?: ""
        if (json.isEmpty()) return LinkedList()
        return try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AiMessage objects instead of untyped maps.
            val type = object : TypeToken<LinkedList<AiMessage>>() {}.type
            gson.fromJson(json, type)
        } catch (_: Exception) {
            LinkedList()
        }
    }

    /**
     * Serializes the full list, so what is stored is exactly the already trimmed list the sender
     * built.
     */
    private fun saveMessages(sessionId: String, messages: List<AiMessage>) {
        val json = gson.toJson(messages)
        val g = CacheConstants.gsonLazy
        CacheStore.saveRecord(
            sessionId,
            CONFIG_GROUP,
            "",
            json
        )
    }

    fun clearSession(sessionId: String) {
        val g = CacheConstants.gsonLazy
        CacheStore.removeRecord(sessionId, CONFIG_GROUP)
    }

    /**
     * Affects every session in CONFIG_GROUP, not only one id.
     */
    fun clearSessionAll() {
        val g = CacheConstants.gsonLazy
        CacheStore.removeAllRecordsOfType(CONFIG_GROUP)
    }

    fun getSessionHistory(sessionId: String): List<AiMessage> {
        return loadMessages(sessionId)
    }

    /**
     * Loads and parses the whole stored transcript just to count it.
     */
    fun getSessionHistorySize(sessionId: String): Int {
        return loadMessages(sessionId).size
    }

    // ── 非流式对话 ────────────────────────────────────────

    suspend fun sendMessage(
        sessionId: String?,
        content: String,
        systemPrompt: String? = null,
        maxHistory: Int = AiSettingsManager.maxHistory,
        overrideModelId: String? = null,
        timeoutMs: Int? = null,
    ): Result<String> = withContext(Dispatchers.Default) {
            // An overrideModelId that matches no model yields a failure. It never falls back to
            // the active model.
            val config = (if (overrideModelId != null)
                AiSettingsManager.models.find { it.id == overrideModelId }
            else
                AiSettingsManager.activeModel)
                ?: return@withContext Result.failure(Exception(c.t(byteArrayOf(), byteArrayOf())))
            val hasSession = !sessionId.isNullOrEmpty()
            // A null or empty sessionId makes this a one-shot call: nothing is read here and
            // nothing is saved afterwards.
            val messages = if (hasSession) loadMessages(sessionId!!) else LinkedList()

            // Every loaded message with this role is dropped before the optional systemPrompt is
            // put at the head, so the head message is set by this call only.
            messages.removeAll { it.role == c.t(byteArrayOf(), byteArrayOf()) }

            if (!systemPrompt.isNullOrEmpty()) {
                messages.addFirst(AiMessage(c.t(byteArrayOf(), byteArrayOf()), systemPrompt))
            }

            messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), content))

            if (hasSession) {
                val systemMsg = messages.firstOrNull { it.role == c.t(byteArrayOf(), byteArrayOf()) }
                val history = messages.filter { it.role != c.t(byteArrayOf(), byteArrayOf()) }
                // Keeps the newest maxHistory * 2 non-head messages, counting the content just
                // added. With maxHistory = 5 and 13 messages, takeLast keeps the last 10. A
                // maxHistory of 0 empties this list, and a negative one makes takeLast throw.
                val limited = if (history.size > maxHistory * 2) {
                    history.takeLast(maxHistory * 2)
                } else {
                    history
                }

                // Rebuilds the same list in place, so the message found by firstOrNull stays first
                // and this trimmed list is what gets sent and saved.
                messages.clear()
                if (systemMsg != null) messages.add(systemMsg)
                messages.addAll(limited)
            }

            val result: Result<String> = AiProviderFactory.getProvider(config.type)
                .chat(config, messages, timeoutMs=timeoutMs)

            // Only a successful reply is appended and persisted. On failure, the stored transcript
            // stays as it was and the new content is not kept.
            result.onSuccess { reply ->
                if (hasSession) {
                    messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), reply))
                    saveMessages(sessionId, messages)
                }
            }

            result
        }

    // ── 流式对话 ──────────────────────────────────────────

    suspend fun sendMessageStream(
        sessionId: String?,
        content: String,
        systemPrompt: String? = null,
        maxHistory: Int = AiSettingsManager.maxHistory,
        overrideModelId: String? = null,
        onChunk: (String) -> Unit,
    ): Result<String> = withContext(Dispatchers.Default) {
            // Same lookup and failure rule as sendMessage.
            val config = (if (overrideModelId != null)
                AiSettingsManager.models.find { it.id == overrideModelId }
            else
                AiSettingsManager.activeModel)
                ?: return@withContext Result.failure(Exception(c.t(byteArrayOf(), byteArrayOf())))
            val hasSession = !sessionId.isNullOrEmpty()
            // Session loading, role filtering and trimming follow the same steps and limits as
            // sendMessage.
            val messages = if (hasSession) loadMessages(sessionId!!) else LinkedList()

            messages.removeAll { it.role == c.t(byteArrayOf(), byteArrayOf()) }

            if (!systemPrompt.isNullOrEmpty()) {
                messages.addFirst(AiMessage(c.t(byteArrayOf(), byteArrayOf()), systemPrompt))
            }

            messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), content))

            if (hasSession) {
                val systemMsg = messages.firstOrNull { it.role == c.t(byteArrayOf(), byteArrayOf()) }
                val history = messages.filter { it.role != c.t(byteArrayOf(), byteArrayOf()) }
                val limited = if (history.size > maxHistory * 2) {
                    history.takeLast(maxHistory * 2)
                } else {
                    history
                }

                messages.clear()
                if (systemMsg != null) messages.add(systemMsg)
                messages.addAll(limited)
            }

            // The provider gets onChunk for partial text and no timeout, and only the final Result
            // string is stored in the session.
            val result: Result<String> = AiProviderFactory.getProvider(config.type)
                .chatStream(config, messages, onChunk)

            result.onSuccess { reply ->
                if (hasSession) {
                    messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), reply))
                    saveMessages(sessionId, messages)
                }
            }

            result
        }

    // ── 自定义消息列表对话 ─────────

    /**
     * 用外部提供的完整消息列表发起对话。
     * 会自动在头部注入 systemPrompt（如果有），并在尾部追加 content。
     * 外部消息列表原样保留，用户自行控制。
     */
    @JvmName("sendWithHistory_yxL6bBk")
    suspend fun sendWithHistory(
        history: List<AiMessage>,
        content: String,
        systemPrompt: String? = null,
        overrideModelId: String? = null,
    ): Result<String> = withContext(Dispatchers.Default) {
            // Same lookup and failure rule as the session-based sends.
            val config = (if (overrideModelId != null)
                AiSettingsManager.models.find { it.id == overrideModelId }
            else
                AiSettingsManager.activeModel)
                ?: return@withContext Result.failure(Exception(c.t(byteArrayOf(), byteArrayOf())))

            // A new list, so the caller's history is copied rather than modified. Nothing here is
            // loaded, trimmed or saved under any session.
            val messages = LinkedList<AiMessage>()

            if (!systemPrompt.isNullOrEmpty()) {
                messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), systemPrompt))
            }

            messages.addAll(history)

            messages.add(AiMessage(c.t(byteArrayOf(), byteArrayOf()), content))

            // The reply is returned as is and is appended to no list or record, unlike the
            // session-based sends.
            AiProviderFactory.getProvider(config.type).chat(config, messages)
        }

    /** The raw outcome (value or failure) of the Result a suspended call resumed its Java caller with. */
    @JvmStatic
    fun unbox(result: Any?): Any? =
        (result as Result<*>).let { r -> r.exceptionOrNull()?.let { ErrorLogger.createFailure(it) } ?: r.getOrNull() }
}
