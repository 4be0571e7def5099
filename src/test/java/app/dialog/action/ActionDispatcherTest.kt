package app.dialog.action

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import cn.valsaria.tools.app.code.wx.dialog.ContactSelectDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import recycler.ActionRecyclerView

/** The dialogs' merged row listener: a contact picker's row tap reaches its caller through ActionDispatcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionDispatcherTest {
    private fun recyclerIn(view: View): ActionRecyclerView? = when (view) {
        is ActionRecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aContactsRowTapHandsTheContactToTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
        var picked: JsonWeiChatInfo? = null
        val dialog = ContactSelectDialog(activity).setOnContactSelected { picked = it }
        val list = recyclerIn(dialog.createContent(activity, FrameLayout(activity)))!!
        val ann = JsonWeiChatInfo().apply { userName = "wxid_ann"; nickname = "Ann" }
        dialog.setData(listOf(JsonWeiChatInfo().apply { userName = "wxid_bo"; nickname = "Bo" }, ann))
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(ann, picked)
    }
}
