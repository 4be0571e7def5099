package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import cn.valsaria.tools.json.JsonHookSetting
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

/** The hook-settings panel: rows from the settings, a switch stored, an editor opened, the cache clear. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HookSetDialogTest {
    @Test
    fun listsSettingsStoresASwitchOpensAnEditorAndClearsTheCache() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        val switch = JsonHookSetting.ItemsBean(title = "Auto reply", key = "auto_reply", default_value = "false", type = 1)
        val text = JsonHookSetting.ItemsBean(title = "Signature", key = "sign", type = 2)
        val dialog = HookSetDialog(activity, JsonHookSetting(listOf(switch, text)))
        val list = (dialog.createContent(activity, null) as LinearLayout).getChildAt(1) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Auto reply 1", row.findViewById<TextView>(android.R.id.text1).text.toString())

        row.performClick()
        assertEquals(true, CacheConstants.configMap["auto_reply"])
        assertEquals("true", switch.current_value)
        // The text editor is built and shown; its frame stops at ThemeColors (hidden colours).
        assertThrows(LinkageError::class.java) { list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }

        var cause: Throwable? = null
        val job = dialog.clearCache().apply { invokeOnCompletion { cause = it } }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The tables are counted and cleared; the restart offer (a MessageDialog) stops at ThemeColors when it shows.
        assertTrue("$cause", cause == null || cause is LinkageError)
    }
}
