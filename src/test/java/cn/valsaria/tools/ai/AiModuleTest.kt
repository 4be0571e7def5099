package cn.valsaria.tools.ai

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.ai.data.settings.AiSettingsManager
import cn.valsaria.tools.ai.domain.manager.AiChatManager
import cn.valsaria.tools.ai.domain.model.AiModelConfig
import cn.valsaria.tools.ai.domain.model.AiModelType
import cn.valsaria.tools.ai.page.AiMainActivity
import cn.valsaria.tools.ai.ui.dialog.AiSettingsDialog
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.LlmServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiModuleTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContext2.attach(app)
        CacheConstants.configMap.clear()
        CacheConstants.lruCaches.clear()
        ErrorLogger.session = DaoMaster(Caller(app, "").writableDatabase).newSession_2()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun initOnAFreshStartSeedsTheDefaultModel() {
        AiModule.INSTANCE.init()
        assertTrue(AiSettingsManager.INSTANCE.models.single().isDefault)
    }

    @Test
    fun modelsAreAddedEditedAndDeletedAndOneStaysDefault() {
        AiSettingsManager.INSTANCE.maxHistory = 4
        AiModule.INSTANCE.init()
        val seeded = AiSettingsManager.INSTANCE.models.single()
        assertTrue(seeded.isDefault && seeded.isEnabled)

        val added = AiModelConfig("m2", "mine", AiModelType.DEEPSEEK, "key", "http://127.0.0.1:9", "model-x", null, 1f, true, true)
        AiSettingsManager.INSTANCE.saveModel(added)
        assertEquals(added, AiSettingsManager.INSTANCE.activeModel)
        assertFalse(AiSettingsManager.INSTANCE.models[0].isDefault)

        AiSettingsManager.INSTANCE.saveModel(added.copy(name = "renamed", isDefault = false))
        assertEquals(listOf("", "renamed"), AiSettingsManager.INSTANCE.models.map { it.name })
        // No default left: the first enabled model is the active one
        assertEquals(seeded.id, AiSettingsManager.INSTANCE.activeModel!!.id)

        AiSettingsManager.INSTANCE.deleteModel(seeded.id)
        assertEquals(listOf("m2"), AiSettingsManager.INSTANCE.models.map { it.id })
    }

    @Test
    fun theModelEditDialogEndsAtTheHiddenSwitchColours() {
        AiSettingsManager.INSTANCE.maxHistory = 4
        val failure = runCatching { AiSettingsDialog.ModelEditDialog(app, null) {}.createContent(app, FrameLayout(app)) }.exceptionOrNull()!!
        assertTrue(failure.stackTrace.any { it.className == "app.ui.theme.ThemedSwitch" })
    }

    @Test
    fun maxHistoryAndTheModelListShareTheHiddenKey() {
        AiSettingsManager.INSTANCE.maxHistory = 4
        assertEquals(4, AiSettingsManager.INSTANCE.maxHistory)
        assertTrue(AiSettingsManager.INSTANCE.models.isEmpty())
        AiModule.INSTANCE.init()
        assertEquals(10, AiSettingsManager.INSTANCE.maxHistory)
    }

    @Test
    fun chatEndsAtTheHiddenRequestMethodBeforeReachingTheModel() {
        val server = LlmServer()
        try {
            AiSettingsManager.INSTANCE.maxHistory = 4
            assertEquals(true, runBlocking { AiChatManager.sendMessage(null, "hi") }.isFailure)
            AiModule.INSTANCE.init()
            val model = AiSettingsManager.INSTANCE.models.single()
            model.baseUrl = server.baseUrl()
            model.apiKey = "k"
            AiSettingsManager.INSTANCE.saveModel(model)
            val result = runBlocking { AiChatManager.sendMessage(null, "hi", null, 4, null, null) }
            assertEquals("Invalid HTTP method: ", result.exceptionOrNull()!!.message)
            assertTrue(server.requests.isEmpty())
            // A chat with a session reads its history from the record table (no rows: its table is hidden) first
            val withSession = runBlocking { AiChatManager.sendMessage("s1", "hi", null, 4, null, null) }
            assertEquals("Invalid HTTP method: ", withSession.exceptionOrNull()!!.message)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theAiPageOffersChatAndSettingsWhoseDialogsEndAtTheHiddenThemeColours() {
        val activity = Robolectric.buildActivity(AiMainActivity::class.java).setup().get()
        val rows = views(activity.window.decorView).filter { it.hasOnClickListeners() }
        assertEquals(2, rows.size)
        AiSettingsManager.INSTANCE.maxHistory = 4
        val failure = runCatching { rows[1].performClick() }.exceptionOrNull()!!
        assertTrue(generateSequence(failure) { it.cause }.any { it.stackTrace.any { e -> e.className == "app.ui.theme.ThemeColors" } } ||
            failure is NoClassDefFoundError && failure.message!!.contains("ThemeColors"))
    }
}
