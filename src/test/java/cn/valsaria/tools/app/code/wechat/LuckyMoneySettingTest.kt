package cn.valsaria.tools.app.code.wechat

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import app.cache.CacheConstants
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import cn.valsaria.tools.dialog.type.InputDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import db.Caller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LuckyMoneySettingTest {
    @Test
    fun pickedUsersAreStoredAndCountedAndATypedDelayIsShownAndHandedOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        CacheConstants.configMap.clear()
        val setting = LuckyMoneySetting(activity)
        setting.createContent(activity, FrameLayout(activity))

        val ann = JsonWeiChatInfo().apply { userName = "wxid_a" }
        SwitchAction(setting, 4, activity).invoke(listOf(ann))
        assertEquals(listOf("wxid_a"), LuckyMoneySetting.selectedUsers().map { it.userName })
        assertEquals("1", setting.usersButton!!.text.toString())

        val input = InputDialog(activity).setInitialText("30")
        input.createContent(activity, FrameLayout(activity))
        val shown = TextView(activity)
        val handed = ArrayList<String>()
        SwitchAction({ v: String -> handed += v }, 3, shown).invoke(input)
        assertEquals("30", shown.text.toString())
        assertEquals(listOf("30"), handed)
    }
}
