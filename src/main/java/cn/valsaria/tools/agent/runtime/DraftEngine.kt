/*
 * Builds persona-styled reply drafts for one conversation host. A request is first enriched with
 * auto-reply settings, and then its recent turns are loaded. Next, a style profile and a persona
 * skill are either read from the config cache or rebuilt from a corpus of the identity's own
 * messages. These feed a prompt that the generator turns into raw replies, which become
 * deduplicated, scored candidates, and the best one becomes the DraftResult handed to every host
 * hook. A cached skill is reused only while it was built from the same profile timestamp, so
 * rebuilding a profile also forces a new skill.
 */
package cn.valsaria.tools.agent.runtime

import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.DraftCandidate
import cn.valsaria.tools.agent.model.DraftRequest
import cn.valsaria.tools.agent.model.DraftResult
import cn.valsaria.tools.agent.model.PersonaRuntimeSkill
import cn.valsaria.tools.agent.model.StyleProfile
import cn.valsaria.tools.agent.model.TriggerContext
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2
import cn.valsaria.tools.app.code.wx.autoreply.ProactiveReplyPolicy
import cn.valsaria.tools.app.code.wx.autoreply.ReplyDraftBuilder
import chat.reply.ReplyDraftHelper
import app.cache.CacheStore as ConfigFiles
import host.AgentHost
import registry.ConversationRegistry
import app.agent.profile.AgentCacheKeys
import app.agent.profile.AgentConfigLoader as ConfigStore
import app.contact.ContactRepository as VoiceBridge
import host.HostMessages as CacheStore

import java.util.LinkedHashMap
import cn.valsaria.tools.agent.model.PersonaLiveState

class DraftEngine {
    val styleStore = StyleProfileBuilder()
    val personaBuilder = PersonaSkillBuilder()
    val liveStateFactory = PersonaLiveStateFactory()
    val replyGenerator = PersonaPromptBuilder()
    val draftGenerator = ReplyGenerator()
    /**
     * Two helpers of the same type built with different arguments: candidateBuilder turns raw
     * reply text into candidates, and candidateScorer ranks them in generateDraft.
     */
    val candidateBuilder = ReplyDraftHelper(26)
    val candidateScorer = ReplyDraftHelper(23)

    /**
     * Request enrichment runs before anything else, because the runtime vars it writes are read
     * back when the result is assembled. On a profile cache miss, the style corpus is built inside
     * getStyleProfile and then built again below for the skill.
     */
    suspend fun generateDraft(request: DraftRequest): DraftResult {
        val normalized = enrichRequest(request)
        val conversationStore = ConversationRegistry.get(normalized.hostId)
        val recentTurns = loadRecentTurns(conversationStore, normalized)
        val styleProfile = getStyleProfile(conversationStore, normalized, recentTurns)
        val styleCorpus = buildStyleCorpus(conversationStore, normalized.identityId, recentTurns, normalized.config.styleCorpusSize)
        // The copy carries the resolved turns, so the live state, prompt and candidates see the
        // same list even when the caller supplied none.
        val enriched = normalized.copy(recentTurns = recentTurns)
        val skill = getPersonaSkill(normalized, styleProfile, styleCorpus)
        val liveState = liveStateFactory.buildLiveState(
            request = enriched,
            recentTurns = recentTurns
        )
        val prompt = replyGenerator.buildPrompt(
            request = enriched,
            skill = skill,
            liveState = liveState,
            recentTurns = recentTurns
        )
        // The list is cast without checking its elements, so each one is only treated as a String
        // when it is mapped into a candidate below.
        @Suppress("UNCHECKED_CAST")
        val rawReplies = draftGenerator.generateReplies(prompt, enriched, normalized.config.candidateCount) as List<String>
        // distinctBy keeps the first candidate for each content, so replies "hi", "hi", "ok" give
        // two candidates. If the generator returns nothing, one candidate is built from empty
        // text.
        val candidates = rawReplies
            .map { reply -> candidateBuilder.generateCandidate(reply, styleProfile, enriched) }
            .distinctBy { it.content }
            .ifEmpty { listOf(candidateBuilder.generateCandidate("", styleProfile, enriched)) }
        // maxByOrNull returns the first candidate with the highest score, so ties go to the
        // earlier reply.
        val chosen = candidates.maxByOrNull { candidateScorer.scoreCandidate(it) }
            ?: DraftCandidate("", 0, 0, emptyList())
        val content = chosen.content
        // Fields are positional. The prompt is kept only in debug mode. The summary string joins
        // run-time labels with both scores and, when present, the notes. Each of the last four
        // fields is read from runtime vars written during enrichment and falls back to an empty
        // string.
        val result = DraftResult(
            content,
            candidates,
            chosen.styleScore,
            chosen.personaScore,
            if (normalized.config.debug) prompt else "",
            "${com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())}${chosen.styleScore}${com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())}${chosen.personaScore}${
                if (chosen.notes.isNotEmpty()) {
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) +
                        chosen.notes.joinToString(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                } else {
                    ""
                }
            }",
            (enriched.runtimeVars[com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())] ?: ""),
            (enriched.runtimeVars[com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())] ?: ""),
            (enriched.runtimeVars[com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())] ?: ""),
            (enriched.runtimeVars[com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())] ?: "")
        )
        // Hooks run in the collection's iteration order, and all of them receive the same result
        // object.
        for (hook in conversationStore.hooks) {
            hook.afterDraft(result)
        }
        return result
    }

    /**
     * Rebuilds the profile and skill regardless of age, saving the profile before generating the
     * skill from it. An empty turn list means the corpus comes from the local store or a history
     * fetch. Without a stored config, AgentConfig defaults apply.
     */
    suspend fun refreshPersona(groupId: String, wxid: String): StyleProfile {
        val store = ConversationRegistry.get(groupId)
        val config = ConfigStore.getAgentConfig(groupId, wxid) ?: AgentConfig()
        val styleCorpus = buildStyleCorpus(store, wxid, emptyList(), config.styleCorpusSize)
        val profile = styleStore.buildProfile(wxid, styleCorpus, config)
        ConfigFiles.putConfig(
            ConfigStore.gson.toJson(profile),
            AgentCacheKeys.key(groupId, wxid)
        )
        val skill = personaBuilder.generateSkill(profile, styleCorpus, config)
        ConfigFiles.putConfig(
            ConfigStore.gson.toJson(skill),
            AgentCacheKeys.value(groupId, wxid)
        )
        return profile
    }

    suspend fun getStyleProfile(
        store: AgentHost,
        request: DraftRequest,
        recentTurns: List<ChatTurn>
    ): StyleProfile {
        // Example: a profile whose updatedAt is exactly 86,400,000 ms in the past is still reused,
        // because the comparison is <=; one millisecond later it is rebuilt and saved again.
        val cached = ConfigStore.getStyleProfile(request.hostId, request.identityId)
        // A stored profile is reused while it is younger than one day
        if (cached != null && System.currentTimeMillis() - cached.updatedAt <= PROFILE_TTL_MS) {
            return cached
        }
        val styleCorpus = buildStyleCorpus(store, request.identityId, recentTurns, request.config.styleCorpusSize)
        val profile = styleStore.buildProfile(request.identityId, styleCorpus, request.config)
        ConfigFiles.putConfig(
            ConfigStore.gson.toJson(profile),
            AgentCacheKeys.key(request.hostId, request.identityId)
        )
        return profile
    }

    suspend fun getPersonaSkill(
        request: DraftRequest,
        profile: StyleProfile,
        styleCorpus: List<ChatTurn>
    ): PersonaRuntimeSkill {
        val cached = ConfigStore.getPersonaRuntimeSkill(request.hostId, request.identityId)
        // Reuse requires the skill's sourceProfileUpdatedAt to equal the profile's updatedAt, so
        // any profile rebuilt with a new timestamp invalidates the cached skill.
        if (cached != null && cached.sourceProfileUpdatedAt == profile.updatedAt) {
            return cached
        }
        val skill = personaBuilder.generateSkill(profile, styleCorpus, request.config) as PersonaRuntimeSkill
        ConfigFiles.putConfig(
            ConfigStore.gson.toJson(skill),
            AgentCacheKeys.value(request.hostId, request.identityId)
        )
        return skill
    }

    /**
     * Returns the built prompt text, not a generated reply. It follows the same steps as
     * generateDraft up to prompt building, but runs no generator, candidates or hooks.
     */
    suspend fun generateSkillReply(request: DraftRequest): String {
        val normalized = enrichRequest(request)
        val store = ConversationRegistry.get(normalized.hostId)
        val recentTurns = loadRecentTurns(store, normalized)
        val profile = getStyleProfile(store, normalized, recentTurns)
        val styleCorpus = buildStyleCorpus(store, normalized.identityId, recentTurns, normalized.config.styleCorpusSize)
        val skill = getPersonaSkill(normalized, profile, styleCorpus)
        val enriched = normalized.copy(recentTurns = recentTurns)
        val liveState = liveStateFactory.buildLiveState(
            request = enriched,
            recentTurns = recentTurns
        )
        return replyGenerator.buildPrompt(
            request = enriched,
            skill = skill,
            liveState = liveState,
            recentTurns = recentTurns
        )
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 milliseconds.
         */
        private const val PROFILE_TTL_MS = 86_400_000L

        /**
         * Each pass copies runtimeVars into a new LinkedHashMap, so the caller's map is not
         * modified and insertion order is kept. Because current is replaced on each pass, a later
         * pass starts from the vars of the earlier one. With no hooks, the request is returned
         * unchanged.
         */
        fun enrichRequest(request: DraftRequest): DraftRequest {
            val conversationStore = ConversationRegistry.get(request.hostId)
            var current = request
            // Every registered hook applies the auto-reply settings to the request
            for (hook in conversationStore.hooks) {
                val strategy = AutoReplyStore2.resolveConfig(current.identityId)
                val proactive = ProactiveReplyPolicy.evaluate(current.identityId, strategy)
                // An explicit personaReplyMode wins. Otherwise enableTTS == true gives 2, and
                // false or null gives 1.
                val replyStrategy = strategy.personaReplyMode
                    ?: if (strategy.enableTTS == true) 2 else 1
                // Modes 2 and 3 get their own labels; 1 and any other value use the default label.
                val strategyName = when (replyStrategy) {
                    2 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    3 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    else -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                }
                val runtimeVars = LinkedHashMap(current.runtimeVars).apply {
                    // Unset segment bounds default to 1 and, like the other entries, are stored as
                    // strings.
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), (strategy.minReplySegments ?: 1).toString())
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), (strategy.maxReplySegments ?: 1).toString())
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), strategyName)
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), proactive.allowed.toString())
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), proactive.reason)
                }
                @Suppress("UNCHECKED_CAST")
                val enrichedPrompt = ReplyDraftBuilder.buildPromptVars(
                    current.copy(runtimeVars = runtimeVars)
                ) as Map<String, String>
                // putAll runs last, so values from the prompt-var builder replace any entries just
                // written under the same keys.
                runtimeVars.putAll(enrichedPrompt)
                // Only a Manual trigger with a blank or null target message is replaced. It
                // becomes Proactive with a value from runtimeVars, or a fixed label when that key
                // is absent. A non-blank target message or any other trigger type is kept as it
                // is.
                current = current.copy(
                    trigger = when {
                        !current.targetMessage.isNullOrBlank() -> current.trigger
                        current.trigger !is TriggerContext.Manual -> current.trigger
                        else -> TriggerContext.Proactive(
                            runtimeVars[com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())]
                                ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                        )
                    },
                    runtimeVars = runtimeVars
                )
            }
            return current
        }

        fun loadRecentTurns(
            store: AgentHost,
            request: DraftRequest
        ): List<ChatTurn> {
            // Caller-supplied turns take priority over the store. Both paths sort ascending by
            // time, and the sort is stable for equal times.
            if (request.recentTurns.isNotEmpty()) {
                return request.recentTurns.sortedBy { it.time }
            }
            return store.chatHistory.fetchRecentTurns(
                sessionId = request.sessionId,
                limit = request.config.contextWindow,
                config = request.config
            ).sortedBy { it.time }
        }

        /**
         * Sources are tried in order: own text records from the local store, then own turns from
         * recentTurns, then a history fetch. The first non-empty one is used, then filtered for
         * blank content and sorted by time.
         */
        fun buildStyleCorpus(
            store: AgentHost,
            wxid: String,
            recentTurns: List<ChatTurn>,
            limit: Int
        ): List<ChatTurn> {
            // A limit of zero or below is treated as 1.
            val maxLimit = limit.coerceAtLeast(1)
            // Own text messages from the local message store, when the host provides one
            val persisted = if (store.localHistory != null) {
                val cachedCorpus = if (!wxid.isBlank()) {
                    // Twice maxLimit records are requested; after non-text and empty records are
                    // dropped, takeLast keeps at most maxLimit. For example, a limit of 20 asks
                    // for 40 and keeps up to the newest 20.
                    val records = CacheStore.queryRecordsByType(
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                        arrayOf<Any>(wxid, (maxLimit * 2).toString())
                    )
                    val activeIdentityId = VoiceBridge.getOwnUserName()
                    val activeIdentityLabel = CacheStore.getLruCache(activeIdentityId)
                    records.mapNotNull { record ->
                        val text = if (record.type == 1) {
                            /**
                             * Content is normalized only when the talker is excluded and the
                             * record was not sent (isSend == 0); otherwise the raw content is
                             * used.
                             */
                            val rawText = if (VoiceBridge.isExcluded(record.talker) && record.isSend == 0) {
                                VoiceBridge.normalizeText(record.content)
                            } else {
                                record.content
                            }
                            /**
                             * NUL characters become spaces before trimming, and a record left
                             * empty is dropped. Only type 1 records survive.
                             */
                            rawText.replace('\u0000', ' ').trim().takeIf { it.isNotEmpty() }
                        } else {
                            null
                        } ?: return@mapNotNull null
                        // Every turn is attributed to the current own user with role SELF,
                        // whichever talker the record belongs to. The talker becomes the turn key,
                        // and the record type goes into metadata.
                        ChatTurn(
                            key = record.talker,
                            speakerId = activeIdentityId,
                            speakerName = activeIdentityLabel,
                            role = ChatTurn.Role.SELF,
                            content = text,
                            time = record.createTime,
                            metadata = mapOf(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) to record.type.toString())
                        )
                    }.takeLast(maxLimit)
                } else {
                    emptyList()
                }
                cachedCorpus.filter { it.content.isNotBlank() }
            } else {
                // Null marks a host without a local store. Both null and an empty list fall
                // through to the next source.
                null
            }
            val source = when {
                !persisted.isNullOrEmpty() -> persisted
                else -> {
                    // A turn counts as the identity's own when its role is SELF or its speakerId
                    // equals wxid.
                    val history = recentTurns.filter {
                        it.content.isNotBlank() && (it.role == ChatTurn.Role.SELF || it.speakerId == wxid)
                    }
                    if (history.isNotEmpty()) {
                        history
                    } else {
                        // When no config is stored, the fallback config uses limit as its corpus
                        // size. The fetch passes wxid where loadRecentTurns passes a session id.
                        val effectiveConfig = ConfigStore.getAgentConfig(store.hostId, wxid) ?: AgentConfig(
                            styleCorpusSize = limit
                        )
                        store.chatHistory.fetchRecentTurns(wxid, limit, effectiveConfig)
                            .filter { it.role == ChatTurn.Role.SELF || it.speakerId == wxid }
                    }
                }
            }
            return source
                .filter { it.content.isNotBlank() }
                .sortedBy { it.time }
        }
    }
}

// The Java builders under the named arguments the engine calls them with.
private fun PersonaLiveStateFactory.buildLiveState(request: DraftRequest, recentTurns: List<ChatTurn>) =
    PersonaLiveStateFactory.buildLiveState(request, recentTurns)

/**
 * Forwards the same four arguments to the builder, with the turns widened to a list of unknown
 * element type.
 */
private fun PersonaPromptBuilder.buildPrompt(request: DraftRequest, skill: PersonaRuntimeSkill, liveState: PersonaLiveState, recentTurns: List<ChatTurn>) =
    buildPrompt(request, skill, liveState, recentTurns as List<*>)
