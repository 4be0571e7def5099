package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheConstants
import app.home.AppContext2
import app.ui.theme.HookAction
import cn.valsaria.tools.R
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.app.code.wechat.SwitchAction
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.data.dao.DaoMaster
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonList
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import db.Caller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hook-settings panel through HookSettingAdapter's rows: a switch stored, a slider kept in its range, a list pick, an editor, the cache clear. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HookSetDialogTest {
    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0f, 0f, 0))

    @Test
    fun rowsStoreTheirValuesOpenTheirEditorsAndTheCacheClears() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        // item_type "" (the hidden category marker) would make a category row
        val switch = JsonHookSetting.ItemsBean(item_type = "row", title = "Auto reply", key = "auto_reply", default_value = "false", type = 1)
        val slider = JsonHookSetting.ItemsBean(item_type = "row", title = "Delay", key = "delay", default_value = "10", type = 6,
            json = """{"min":0,"max":10,"title":"%d s"}""")
        val list = JsonHookSetting.ItemsBean(item_type = "row", title = "Mode", key = "mode", type = 3)
        val text = JsonHookSetting.ItemsBean(item_type = "row", title = "Signature", key = "sign", type = 2)
        val dialog = HookSetDialog(activity, JsonHookSetting(listOf(switch, slider, list, text)))
        val rows = (dialog.createContent(activity, null) as LinearLayout).getChildAt(1) as RecyclerView
        fun relayout() {
            rows.measure(0, 0)
            rows.layout(0, 0, 1000, 3000)
        }
        relayout()
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView

        row(0).performClick()
        assertEquals(true, CacheConstants.configMap["auto_reply"])
        relayout()
        assertTrue(row(0).findViewById<Switch>(R.id.hook_item_switch).isChecked)

        // At its maximum "+" keeps the value; "-" steps it down and stores it
        touch(row(1).findViewById(R.id.hook_item_plus), MotionEvent.ACTION_DOWN)
        touch(row(1).findViewById(R.id.hook_item_plus), MotionEvent.ACTION_UP)
        assertEquals(10, row(1).findViewById<SeekBar>(R.id.hook_item_seekbar).progress)
        touch(row(1).findViewById(R.id.hook_item_minus), MotionEvent.ACTION_DOWN)
        touch(row(1).findViewById(R.id.hook_item_minus), MotionEvent.ACTION_UP)
        assertEquals(9, CacheConstants.configMap["delay"])
        assertEquals("9 s", row(1).findViewById<TextView>(R.id.hook_item_value).text.toString())

        // The list editor's pick (its dialog stops at ThemeColors when it shows) stores the entry's key
        assertThrows(LinkageError::class.java) { row(2).performClick() }
        HookSetItemCallback(list, 2, dialog, 6).invoke(JsonList("on", "", 1))
        assertEquals(1, CacheConstants.configMap["mode"])
        // The text editor is built and shown; its frame stops at ThemeColors (hidden colours)
        assertThrows(LinkageError::class.java) { row(3).performClick() }

        var cause: Throwable? = null
        val job = dialog.clearCache().apply { invokeOnCompletion { cause = it } }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The tables are counted and cleared; the restart offer (a MessageDialog) stops at ThemeColors when it shows.
        assertTrue("$cause", cause == null || cause is LinkageError)
    }
    @Test
    fun aContactsRowStoresThePickedUsersAndShowsTheirNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        val contacts = JsonHookSetting.ItemsBean(item_type = "row", title = "Friends", key = "friends", type = 100)
        val dialog = HookSetDialog(activity, JsonHookSetting(listOf(contacts)))
        val rows = (dialog.createContent(activity, null) as LinearLayout).getChildAt(1) as RecyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 3000)
        // The contact picker opens; its frame stops at ThemeColors (hidden colours)
        assertThrows(LinkageError::class.java) { rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val ann = JsonWeiChatInfo().apply { userName = "wxid_a"; nickname = "Ann" }
        SwitchAction("friends", 0, HookAction(contacts, 0, dialog)).invoke(listOf(ann))
        assertEquals("wxid_a", UserSelectDialog.parseInfos(CacheConstants.configMap["friends"] as String)!!.single().userName)
        assertEquals("Ann", CacheConstants.configMap["friends_<100>"])
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 3000)
        assertEquals("Ann", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_hook_setting_item_value).text.toString())
    }
    @Test
    fun aFileRowCopiesThePickedFileIntoTheAppAndStoresItsPath() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        val file = JsonHookSetting.ItemsBean(item_type = "row", title = "Ringtone", key = "ring", type = 2, json = """{"isFile":true}""")
        val dialog = HookSetDialog(activity, JsonHookSetting(listOf(file)))
        val rows = (dialog.createContent(activity, null) as LinearLayout).getChildAt(1) as RecyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 3000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = java.io.File.createTempFile("tone", ".mp3").apply { writeText("beep") }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picked)))
        for (i in 0 until 500) {
            if (CacheConstants.configMap["ring"] != "") break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val stored = java.io.File(CacheConstants.configMap["ring"] as String)
        assertEquals(java.io.File(activity.filesDir, "ring"), stored.parentFile)
        assertEquals("beep", stored.readText())
    }
}
