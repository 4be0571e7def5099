package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Fish Audio voice picker: its content takes ThemeColors (hidden colours); its search runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FishVoiceSelectorDialogTest {
    @Test
    fun aSearchThatFindsNothingShowsTheKeywordAndRetry() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        val dialog = FishVoiceSelectorDialog(activity)
        dialog.loadingIndicator = ProgressBar(activity)
        dialog.emptyHint = TextView(activity).apply { visibility = View.GONE }
        dialog.retryBtn = TextView(activity).apply { visibility = View.GONE }

        CoroutineScope(Dispatchers.Main).launch(block = SearchVoicesCoroutine("rain", dialog, null) as suspend CoroutineScope.() -> Unit)
        val deadline = System.currentTimeMillis() + 5000
        while (dialog.retryBtn.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, dialog.retryBtn.visibility)
        assertEquals("rain", dialog.emptyHint.text.toString())
        assertEquals(View.GONE, dialog.loadingIndicator.visibility)
        assertTrue(dialog.searchResults.isEmpty())
    }
}
