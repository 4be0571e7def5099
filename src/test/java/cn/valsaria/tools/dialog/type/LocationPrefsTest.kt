package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The location pickers' last pick: its four setting keys are hidden (""), so they share one row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPrefsTest {
    @Test
    fun theLastPickIsNotReadBackBecauseItsKeysShareOneRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        assertNull(DialogPrefs.loadPrefs())

        DialogPrefs.savePrefs(31.23, 121.47, "People's Square", "Shanghai")
        assertEquals("Shanghai", CacheConstants.configMap[""])
        assertNull(DialogPrefs.loadPrefs())
    }
}
