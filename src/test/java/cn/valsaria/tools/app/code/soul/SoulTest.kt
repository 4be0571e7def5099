package cn.valsaria.tools.app.code.soul

import android.app.Activity
import android.os.Looper
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.app.Application
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.cache.CacheConstants
import app.home.AppContext2
import com.bumptech.glide.d_2
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import de.robv.android.xposed.XposedBridge
import app.core.HookContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoulTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(RuntimeEnvironment.getApplication())
        CacheConstants.configMap.clear()
        XposedBridge.hooks.clear()
    }

    @Test
    fun soulModulesRegisterTheirSettingsActionsAndEndAtTheHiddenHostClasses() {
        assertThrows(Throwable::class.java) { SoulHookModule.INSTANCE.onHook(HookContext()) }
        assertTrue(d_2.handlers[""] is SoulActionHandler2)
        assertThrows(Throwable::class.java) { SoulHelper.onHook(HookContext()) }
        MediaStoreSaver.instance.onHook(HookContext())
        assertTrue(XposedBridge.hooks.isEmpty())
    }

    @Test
    fun keywordRulesStoredUnderTheirHiddenKeyFillTheList() {
        CacheConstants.configMap[""] = Gson().toJson(listOf(KeywordReplyRule("在吗", "在的", 3)))
        val dialog = SoulKeywordReplyListDialog(activity)
        val root = dialog.createContent(activity, FrameLayout(activity)) as LinearLayout
        val list = root.getChildAt(2) as ListView
        val row = list.adapter.getView(0, null, list) as LinearLayout
        assertEquals("在吗", (row.getChildAt(0) as TextView).text)
        assertEquals("在的 (3)", (row.getChildAt(1) as TextView).text)
        // The rule editor takes its field colours from ThemeColors, whose colour strings are hidden
        val e = runCatching { root.getChildAt(0).performClick() }.exceptionOrNull()
        assertTrue(e is ExceptionInInitializerError && e.cause is StringIndexOutOfBoundsException ||
            e is NoClassDefFoundError && e.message!!.contains("ThemeColors"))
    }

    @Test
    fun mediaSavesEndAtMediaStoreRejectingTheHiddenColumnNames() {
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val asked = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            asked.add(ex.requestURI.path)
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // The image is fetched and decoded; its row's column names are hidden (""), so MediaStore refuses it
            assertFalse(MediaStoreSaver.downloadImage(activity, "$base/pic.png", "pic.png"))
            assertEquals(listOf("/pic.png"), asked)
            // Audio and video rows are refused before their download starts
            assertFalse(MediaStoreSaver.saveAudio(activity, "$base/voice.m4a", "voice.m4a"))
            assertFalse(MediaStoreSaver.saveVideo(activity, "$base/clip.mp4", "clip.mp4"))
            assertEquals(listOf("/pic.png"), asked)
            activity.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.use {
                assertEquals(0, it.count)
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aFavouriteVoicePlaysToItsEndWhileTheListFindsNoRowsInTheHiddenTable() {
        val url = "http://127.0.0.1:9/voice.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(2000, 0))
        val events = mutableListOf<String>()
        AudioPlayer.play(url, { events.add("start") }, { events.add("end") })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AudioPlayer.isPlaying())
        AudioPlayer.pause()
        assertFalse(AudioPlayer.isPlaying())
        AudioPlayer.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("start", "end"), events)
        assertFalse(AudioPlayer.playing)

        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        val dialog = FavoritedVoicesDialog(activity) { }
        assertTrue(dialog.createContent(activity, FrameLayout(activity)) != null)
    }

    @Test
    fun theSpeechTaskCopiesAFoundTextAndReportsAFailedSynthesis() {
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        SpeechSynthesisTask("图里的字", "/sdcard/pic.jpg", 0).run()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("图里的字", clipboard.primaryClip!!.getItemAt(0).text)
        // VoxEngine needs a signed-in account: the failure is shown
        SpeechSynthesisTask("你好", "7001", 1).run()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = (org.robolectric.shadows.ShadowToast.getLatestToast().view as TextView).text.toString()
        assertTrue(tip, tip.startsWith("语音合成失败"))
    }

    @Test
    fun presetLoadersAddTheirPanelEntries() {
        val items = mutableListOf<Any>()
        PresetItemsLoader(0, items).invoke()
        PresetItemsLoader(10, items).invoke()
        assertEquals(listOf(100021, 100025), items.map { (it as SoulMessageHelper.PresetItem).id })
        assertEquals(0x7b080161, (items[1] as SoulMessageHelper.PresetItem).icon)
    }

    @Test
    fun aDailySignVisibilityIsSentOnlyWhenItChangesAndEndsAtTheHiddenSoulAddress() {
        CacheConstants.configMap["u1_visibleSave"] = 2
        SaveVisibilityTask("u1", 2, 1).run()
        assertFalse(SoulSignHelper.enabled)
        assertThrows(IllegalArgumentException::class.java) { SaveVisibilityTask("u1", 1, 1).run() }
        assertThrows(IllegalArgumentException::class.java) { SaveVisibilityTask("u1", 1, 0).run() }
        assertFalse(SoulSignHelper.enabled)
    }

    @Test
    fun dispatchActionsBringTheBatchCountUpToDateAndClearTheFilterRecords() {
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        val batch = cn.valsaria.tools.app.code.soul.batch.BatchSendSettingsDialog(activity)
        val rows = batch.createContent(activity, FrameLayout(activity)) as LinearLayout
        assertEquals("0", (rows.getChildAt(0) as TextView).text)
        cn.valsaria.tools.app.code.soul.batch.BatchSendSettingsDialog.collected.add(tasks.CompletionListener("", "Rain", "?"))
        DispatchAction(2, batch).invoke()
        assertEquals("1", (rows.getChildAt(0) as TextView).text)

        // the filter's records live in the hidden record table: clearing leaves an empty list
        val filter = SoulImMessageFilterDialog(activity)
        val list = filter.createContent(activity, FrameLayout(activity)) as androidx.recyclerview.widget.RecyclerView
        DispatchAction(4, filter).invoke()
        assertEquals(0, list.adapter!!.itemCount)
    }
}
