package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyTask
import cn.valsaria.tools.app.code.wx.autoreply.UserAutoReplyConfig
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig
import cn.valsaria.tools.data.dao.DaoMaster
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import db.Caller
import host.AgentHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registry.ConversationRegistry

/** The WeChat auto-reply settings, task editor, contact config and the agent's context picker, through their own handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WxAutoReplyDialogsTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun idle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    private fun settings() = WxAutoReplySettingsDialog(activity).apply { createContent(activity, FrameLayout(activity)) }

    private fun WxAutoReplySettingsDialog.idleImport() = idle { scope.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }

    @Test
    fun theSwitchAndTheDelaySliderAreStoredByThePositiveButton() {
        val dialog = settings()
        views(dialog.tabContent).filterIsInstance<Switch>().first().isChecked = true
        val bar = views(dialog.tabContent).filterIsInstance<SeekBar>().single()
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 7, true)
        dialog.onPositiveClick!!(dialog)

        val stored = AutoReplyStore2.getGlobalConfig()
        assertTrue(stored.enabled)
        assertEquals(7, stored.delaySeconds)
    }

    @Test
    fun anOwnTemplateIsSavedThenPickedBackOverLaterEdits() {
        val dialog = settings()
        dialog.currentConfig = dialog.currentConfig.copy(replyMode = 2, delaySeconds = 9)
        val input = InputDialog(activity).setInitialText("night")
        input.createContent(activity, FrameLayout(activity))
        WxAutoReplySettingsDialog.onSaveTemplateConfirm(input, dialog, input)
        dialog.currentConfig = dialog.currentConfig.copy(replyMode = 0, delaySeconds = 1)

        val templates = WxAutoReplySettingsDialog.loadTemplates()
        assertEquals(listOf("night"), templates.map { it.name })
        DialogInvoker(dialog, templates).invoke(0, "night")
        assertEquals(2, dialog.currentConfig.replyMode)
        assertEquals(9, dialog.currentConfig.delaySeconds)
        assertTrue(dialog.currentConfig.id != templates[0].id)
    }

    @Test
    fun aTaskTapTurnsItOffAndTheTabsClearEmptiesTheStore() {
        AutoReplyStore2.saveTask(AutoReplyTask("t", "Night", WxAutoReplyConfig(), listOf("wxid_a"), 0L, true))
        val dialog = WxAutoReplySettingsDialog(activity)
        val root = dialog.createContent(activity, FrameLayout(activity))
        views(root).filterIsInstance<Button>()[1].performClick()
        val row = dialog.tabContent.getChildAt(0)
        assertEquals("Night (1)", (row as LinearLayout).getChildAt(0).let { (it as TextView).text.toString() })

        row.performClick()
        assertEquals(false, AutoReplyStore2.getTasks().single().enabled)
        // The hidden keys share one row: the contacts tab reads the task as a contact with no name
        dialog.loadTabContent(DialogKind.THIRD)
        assertEquals("", ((dialog.tabContent.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString())
        dialog.loadTabContent(DialogKind.SECOND)
        views(dialog.tabContent).filterIsInstance<Button>().last().performClick()
        assertTrue(AutoReplyStore2.getTasks().isEmpty())
    }

    @Test
    fun anImportedRulesFileReplacesTheStoreAndABrokenOneLeavesIt() {
        val task = AutoReplyTask("t", "Night", WxAutoReplyConfig(), listOf("wxid_a"), 0L, true)
        AutoReplyStore2.saveTask(task)
        val dialog = settings()
        dialog.importFile(tmp.newFile().apply { writeText("not json") }.path, false)
        dialog.idleImport()
        assertEquals(listOf(task), AutoReplyStore2.getTasks())

        dialog.loadTabContent(DialogKind.SECOND)
        dialog.importFile(tmp.newFile().apply { writeText("{}") }.path, false)
        dialog.idleImport()
        assertTrue(AutoReplyStore2.getTasks().isEmpty())
        // The tab is built again from the store: only its add, undo and clear buttons are left
        assertEquals(3, dialog.tabContent.childCount)
    }

    @Test
    fun theTaskEditorSavesTheModesUsersAndTextsPicked() {
        var saved: AutoReplyTask? = null
        val dialog = WxAutoReplyTaskEditDialog(activity, AutoReplyTask(name = "", config = WxAutoReplyConfig())) { saved = it }
        val root = dialog.createContent(activity, FrameLayout(activity))
        activity.setContentView(root)
        dialog.showReplyModeMenu(dialog.replyModeView)
        (dialog.modeMenu!!.contentView as ViewGroup).getChildAt(4).performClick()
        dialog.showTriggerModeMenu(dialog.triggerView)
        (dialog.modeMenu!!.contentView as ViewGroup).getChildAt(1).performClick()
        TaskEditCallback(dialog, 0).invoke(listOf(JsonWeiChatInfo(userName = "wxid_a")))
        dialog.nameEdit.setText("Night")
        dialog.keywordsEdit.setText("hi\n\nbye ")
        views(root).filterIsInstance<Switch>()[1].isChecked = true
        dialog.onPositiveClick!!(dialog)

        val task = saved!!
        assertEquals("Night", task.name)
        assertEquals(listOf("wxid_a"), task.users)
        assertEquals(1, task.config.triggerMode)
        assertEquals(listOf("hi", "bye"), task.config.keywords)
        assertEquals(true, task.config.enablePersonaReply)
        assertEquals(2, task.config.personaReplyMode)
        assertEquals(true, task.config.enableTTS)
        assertEquals(null, task.config.presetContent)
    }

    @Test
    fun theContactConfigKeepsItsSwitchesRangesAndMode() {
        var saved: UserAutoReplyConfig? = null
        val dialog = WxAutoReplyUserConfigDialog(activity, UserAutoReplyConfig("wxid_a", "Ann", WxAutoReplyConfig())) { saved = it }
        val root = dialog.createContent(activity, FrameLayout(activity))
        assertEquals(View.GONE, dialog.advanced.visibility)
        views(root).filterIsInstance<Button>().first { it.text == "More settings" }.performClick()
        assertEquals(View.VISIBLE, dialog.advanced.visibility)

        views(root).filterIsInstance<Switch>().first().isChecked = false
        views(dialog.modesView).filterIsInstance<Button>().first { it.text == "Random" }.performClick()
        val range = views(dialog.advanced).filterIsInstance<EditText>().takeLast(2)
        range[0].setText("30")
        range[1].setText("4")
        dialog.onPositiveClick!!(dialog)

        val config = saved!!
        assertEquals(false, config.enabled)
        assertEquals(2, config.config.replyMode)
        assertEquals(30, config.config.aiMemoryCount)
        assertEquals(4, config.config.maxContinuousRounds)
    }

    @Test
    fun theContextPickerFetchesTheChatsTurnsAndHandsThePickedOnesToTheAgent() {
        val turns = (1..3).map { ChatTurn("peer", "peer", "", ChatTurn.Role.PEER, "message $it", 1000L * it) }
        ConversationRegistry.register(AgentHost("picker", chatHistory = AgentHost.ChatHistory { _, _, _ -> turns }))
        val agent = AgentSettingsDialog(activity, "picker", "peer")
        agent.createContent(activity, FrameLayout(activity))
        val picker = WxContextCandidatePickerDialog(activity, agent)
        picker.createContent(activity, FrameLayout(activity))
        idle { picker.rows.childCount == 3 }
        assertEquals("3 of 3 messages", picker.countView.text.toString())

        (picker.rows.getChildAt(0) as CheckBox).performClick()
        assertEquals("2 of 3 messages", picker.countView.text.toString())
        picker.onPositiveClick!!(picker)
        assertEquals(turns.drop(1), agent.buildRequest(null, null, "").recentTurns)
    }
}
