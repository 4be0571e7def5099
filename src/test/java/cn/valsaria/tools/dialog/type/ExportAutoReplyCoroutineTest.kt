package cn.valsaria.tools.dialog.type

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The WeChat auto-reply export: the settings JSON is written to the file the user picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportAutoReplyCoroutineTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun theSettingsAreWrittenToThePickedFile() {
        val app = RuntimeEnvironment.getApplication()
        AppContext2.attach(app)
        ErrorLogger.session = DaoMaster(Caller(app, "").writableDatabase).newSession_2()
        val file = tmp.newFile()

        CoroutineScope(Dispatchers.IO).launch(block = ExportAutoReplyCoroutine(Uri.fromFile(file), null) as suspend CoroutineScope.() -> Unit)
        val deadline = System.currentTimeMillis() + 5000
        while (file.length() == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(AutoReplyStore.exportJson(), file.readText())
    }
}
