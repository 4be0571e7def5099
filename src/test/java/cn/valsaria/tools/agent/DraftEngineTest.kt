package cn.valsaria.tools.agent

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import app.agent.profile.AgentConfigLoader
import app.cache.CacheConstants
import app.cache.CacheStore
import app.home.AppContext2
import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.DraftCandidate
import cn.valsaria.tools.agent.model.DraftRequest
import cn.valsaria.tools.agent.model.TriggerContext
import cn.valsaria.tools.ai.AiModule
import cn.valsaria.tools.ai.data.settings.AiSettingsManager
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.app.code.wx.autoreply.PersonaMemoryState
import cn.valsaria.tools.data.dao.DaoMaster
import cn.valsaria.tools.dialog.type.AgentSettingsDialog
import db.Caller
import host.AgentHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registry.ConversationRegistry
import repository.CandidateRepository
import standin.LlmServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftEngineTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: LlmServer
    private val turns = (1..10).map {
        ChatTurn("me", if (it % 2 == 0) "me" else "peer", "", if (it % 2 == 0) ChatTurn.Role.SELF else ChatTurn.Role.PEER,
            "see you at ${it + 5} ok?", 1000L * it)
    }
    private fun request(turns: List<ChatTurn>) = DraftRequest("test", "peer", "me", "are you coming?", TriggerContext.Manual(""), turns)

    @Before
    fun setUp() {
        AppContext2.attach(app)
        CacheConstants.configMap.clear()
        ErrorLogger.session = DaoMaster(Caller(app, "").writableDatabase).newSession_2()
        server = LlmServer()
        AiSettingsManager.INSTANCE.maxHistory = 4
        AiModule.INSTANCE.init()
        val model = AiSettingsManager.INSTANCE.models.single()
        model.baseUrl = server.baseUrl()
        model.apiKey = "k"
        AiSettingsManager.INSTANCE.saveModel(model)
    }

    @After
    fun tearDown() = server.stop()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aDraftBuildsAndStoresProfileAndSkillThenEndsAtTheHiddenRequestMethod() {
        val result = runBlocking { CandidateRepository.engine.generateDraft(request(turns)) }
        // Every model call fails before it leaves: the hidden fallback suggestion is the only candidate
        assertEquals(listOf(DraftCandidate("", 0, 0, emptyList())), result.candidates)
        assertTrue(server.requests.isEmpty())
        val profile = AgentConfigLoader.getStyleProfile("test", "me")!!
        assertEquals(5, profile.exampleReplies.size)
        assertEquals(1f, profile.stats.questionRate)
        assertEquals(profile.updatedAt, AgentConfigLoader.getPersonaRuntimeSkill("test", "me")!!.sourceProfileUpdatedAt)
    }

    @Test
    fun aRefreshedProfileIsReusedByTheNextDraftAndItsSkillRebuilt() {
        val refreshed = runBlocking { CandidateRepository.engine.refreshPersona("test", "me") }
        assertTrue(refreshed.exampleReplies.isEmpty())
        runBlocking { CandidateRepository.engine.generateDraft(request(turns)) }
        assertEquals(refreshed, AgentConfigLoader.getStyleProfile("test", "me"))
        assertEquals(refreshed.updatedAt, AgentConfigLoader.getPersonaRuntimeSkill("test", "me")!!.sourceProfileUpdatedAt)
        // A profile older than a day is built again from the turns
        CacheStore.putConfig(AgentConfigLoader.gson.toJson(refreshed.copy(updatedAt = 0)), "agent_v1_profile_test_me")
        runBlocking { CandidateRepository.engine.generateDraft(request(turns)) }
        assertNotEquals(0L, AgentConfigLoader.getStyleProfile("test", "me")!!.updatedAt)
        // A host's fetched history gives only its own turns to the profile
        ConversationRegistry.register(AgentHost("hist", chatHistory = { _, _, _ -> turns }))
        val own = runBlocking { CandidateRepository.engine.refreshPersona("hist", "me") }
        assertEquals(turns.filter { it.role == ChatTurn.Role.SELF }.map { it.content }, own.exampleReplies)
    }

    @Test
    fun theWeChatHostsHookAppliesTheAutoReplySettingsWhoseHiddenKeyHoldsTheModelList() {
        CandidateRepository.init()
        val failure = runCatching { runBlocking { CandidateRepository.engine.generateDraft(request(turns).copy(hostId = "")) } }.exceptionOrNull()!!
        assertTrue(failure.stackTrace.any { it.className.endsWith("AutoReplyStore2") })
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun theMemoryTheReplyDrafterStoresIsReadBack() {
        val memory = PersonaMemoryState(null, 3, listOf("film"), listOf("work"), listOf("dinner?"), "calm", 5L, "casual", 1, "slow", 9L)
        CacheStore.putString(AgentConfigLoader.gson.toJson(memory), "agent_v1_memory_test_peer")
        assertEquals(memory, CandidateRepository.loadMemory("test", "peer"))
        assertEquals(null, CandidateRepository.loadMemory("test", "other"))
    }

    @Test
    fun theAgentSettingsDialogSavesItsConfigAndDraftsForTheMessage() {
        val dialog = AgentSettingsDialog(app, "test", "me")
        val root = dialog.createContent(app, FrameLayout(app))
        val inputs = views(root).filterIsInstance<EditText>()
        inputs.first { it.hint == "candidateCount" }.setText("2")
        inputs.first { it.hint == "modelId" }.setText("")
        inputs.first { it.hint == "contextWindow" }.setText("x")
        dialog.onPositiveClick!!.invoke(dialog)
        assertEquals(AgentConfig(candidateCount = 2), CandidateRepository.loadAgentConfig("test", "me"))

        dialog.incomingMessageEdit.setText("are you coming?")
        runBlocking { dialog.runGeneration("me", "") }
        assertEquals("me: \n0/0  []", dialog.promptView.text.toString())
        assertEquals("are you coming?", dialog.buildRequest("are you coming?", null, "").recentTurns.last().content)
        // The first action refreshes the persona: the host has no history here, so the profile is empty
        views(root).first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AgentConfigLoader.getStyleProfile("test", "me")!!.exampleReplies.isEmpty())
    }
}
