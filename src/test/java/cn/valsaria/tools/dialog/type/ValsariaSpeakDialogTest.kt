package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import app.speak.ApiBaseStore
import cn.valsaria.tools.json.speak.FishVoiceInfo
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The speech settings dialog. Its setting keys are hidden, so the engine and every other setting share one value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValsariaSpeakDialogTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(RuntimeEnvironment.getApplication())
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        CacheConstants.configMap[""] = "0"
    }

    @Test
    fun theEngineChoiceIsStoredAndATestLineEndsWithoutALogin() {
        val dialog = ValsariaSpeakDialog(activity)
        val root = dialog.createContent(activity, FrameLayout(activity)) as LinearLayout
        val engines = root.getChildAt(0) as LinearLayout
        assertEquals(1f, engines.getChildAt(0).alpha)
        engines.getChildAt(2).performClick()
        assertEquals(2, CacheConstants.configMap[""])
        assertEquals(1f, engines.getChildAt(2).alpha)
        engines.getChildAt(0).performClick()
        assertEquals(0, CacheConstants.configMap[""])

        (root.getChildAt(4) as EditText).setText("你好")
        val actions = root.getChildAt(5) as LinearLayout
        actions.getChildAt(0).performClick()
        assertFalse(actions.getChildAt(0).isEnabled)
        // VoxEngine's request needs a signed-in account: the failure is shown and generating can start again
        val deadline = System.currentTimeMillis() + 5000
        while (!actions.getChildAt(0).isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(actions.getChildAt(0).isEnabled)
        assertNull(dialog.currentAudioPath)
        assertFalse(dialog.playBtn!!.isEnabled)
    }

    @Test
    fun theFishAudioSettingsAreTheSpeakActionsCases() {
        val dialog = ValsariaSpeakDialog(activity)
        val root = dialog.createContent(activity, FrameLayout(activity)) as LinearLayout
        val basic = root.getChildAt(1)
        val fish = root.getChildAt(2) as LinearLayout
        (root.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        assertEquals(View.GONE, basic.visibility)
        assertEquals(View.VISIBLE, fish.visibility)

        // the header opens the advanced panel
        val panel = fish.getChildAt(2)
        assertEquals(View.GONE, panel.visibility)
        fish.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("▲", ((fish.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).text.toString())

        // sliders store their value, text settings are trimmed, markers go into the line at the cursor
        SpeakDialogAction(dialog, 2).invoke(10)
        assertEquals(1.5f, ApiBaseStore.getSpeed())
        SpeakDialogAction(dialog, 8).invoke(" s1 ")
        assertEquals("s1", ApiBaseStore.getModel())
        val line = root.getChildAt(4) as EditText
        line.setText("你好")
        line.setSelection(1)
        SpeakDialogAction(dialog, 6).invoke("(开心)")
        assertEquals("你(开心)好", line.text.toString())
        SpeakDialogAction(dialog, 10).invoke("预设")
        assertEquals("预设", line.text.toString())

        SpeakDialogAction(dialog, 4).invoke(FishVoiceInfo("v1", "Rain"))
        assertEquals("Rain", dialog.fishVoiceText!!.text.toString())
    }
}
