package cn.valsaria.tools.app.code.dy.dialog

import adapters.UserSelectTextAdapter
import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import app.home.AppContext2
import cn.valsaria.tools.json.dy.JsonSelectUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DYUserSelectDialogTest {
    @Test
    fun tappedRowsAreSelectedAndConfirmedUsersGoToTheResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { AppContext2.attach(it) }
        val results = mutableListOf<List<JsonSelectUser>>()
        val dialog = DYUserSelectDialog(activity).setMultiSelect(true).setOnResult { results += it }
        val adapter = UserSelectTextAdapter(dialog)
        val a = JsonSelectUser(uid = "1", nickname = "a")
        val b = JsonSelectUser(uid = "2", nickname = "b")
        adapter.setUsers(listOf(a, b))
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 1)
        row.itemView.performClick()
        adapter.onBindViewHolder(row, 0)
        row.itemView.performClick()
        row.itemView.performClick()

        dialog.onPositiveClick!!.invoke(dialog)
        assertEquals(listOf(listOf(b)), results)
    }
}
