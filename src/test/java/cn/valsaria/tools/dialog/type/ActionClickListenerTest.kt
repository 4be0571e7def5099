package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import de.robv.android.xposed.XposedHelpers
import cn.valsaria.tools.app.code.soul.BubbleViewHolder
import cn.valsaria.tools.app.code.soul.CommodityBean
import cn.valsaria.tools.app.code.soul.DialogListAdapter
import cn.valsaria.tools.app.code.soul.SoulBubbleSelectDialog
import cn.valsaria.tools.json.home.JsonSignStatus
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The merged row listener ActionClickListener and the lists that set it: crash logs, Soul bubbles, picker places. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionClickListenerTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
    }

    @Test
    fun crashLogsAreListedByTheirFirstLineAndATapHandsTheFileOnWhileTheViewerStopsAtItsHiddenButtonColour() {
        // the viewer's clear button parses a hidden colour as it is built, before it lists or clears anything
        assertThrows(StringIndexOutOfBoundsException::class.java) { CrashLogDialog(activity) }

        val log = File.createTempFile("crash", "").apply { writeText("java.lang.IllegalStateException: boom\nat a.b\n") }
        val opened = ArrayList<Any?>()
        val onFile = object : FileClickCallback {
            override fun invoke(file: Any?): Any { opened += file; return Unit }
        }
        val adapter = DialogListAdapter(MessageDialog(activity), listOf(log), onFile, 1)
        val holder = ItemViewHolder(LinearLayout(activity), TextView(activity), TextView(activity))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(1, adapter.itemCount)
        assertEquals("java.lang.IllegalStateException: boom (java.lang.IllegalStateException: boom)", holder.detailView.text.toString())
        holder.itemView.performClick()
        assertEquals(listOf(log), opened)
    }

    @Test
    fun soulBubbleRowsShowTheChosenOneAndATapPicksIt() {
        val own = CommodityBean().apply { commodityName = "Stars"; commodityUrl = "file:///stars.png" }
        val other = CommodityBean().apply { commodityName = "Waves"; commodityUrl = "file:///waves.png" }
        var picked: Pair<Int, CommodityBean?>? = null
        val dialog = SoulBubbleSelectDialog(activity, 2, true, own, listOf(own, other)) { type, item -> picked = type to item }
        val adapter = (dialog.createContent(activity, null) as androidx.recyclerview.widget.RecyclerView).adapter!!
        assertEquals(5, adapter.itemCount) // the target's bubble, types 0 and 1, two skins

        // a row's frame parses a hidden colour: the rows are the adapter's own views, built here
        fun row(position: Int): BubbleViewHolder {
            val holder = BubbleViewHolder(LinearLayout(activity), TextView(activity), TextView(activity), ImageView(activity),
                FrameLayout(activity), ImageView(activity), View(activity))
            adapter.onBindViewHolder(holder, position)
            return holder
        }
        val target = row(0)
        val chosen = row(3)
        val last = row(4)
        assertEquals(View.GONE, target.iconContainer.visibility)
        assertEquals(View.GONE, target.checkMark.visibility)
        assertEquals("Stars", chosen.titleView.text.toString())
        assertEquals(View.VISIBLE, chosen.checkMark.visibility)
        assertEquals(View.GONE, last.checkMark.visibility)
        assertEquals(View.GONE, last.divider.visibility)

        last.root.performClick()
        assertEquals(2 to other, picked)
        target.root.performClick()
        assertEquals(-100 to null, picked)
        assertEquals(-100, dialog.currentType)
    }

    @Test
    fun aPlaceRowTappedMovesTheSoulPickersChoiceThere() {
        var picked: List<Any>? = null
        val dialog = SoulLocationPickerDialog(activity, 31.2304, 121.4737) { lat, lng, address, city -> picked = listOf(lat, lng, address, city) }
        dialog.poiList.add(PoiItem("The Bund", "Zhongshan Rd", 31.2400, 121.4900))
        val row = LinearLayout(activity).apply { addView(TextView(activity)); addView(TextView(activity)) }
        PoiListAdapter(dialog).onBindViewHolder(SimpleViewHolder(row), 0)
        assertEquals("The Bund", (row.getChildAt(0) as TextView).text.toString())

        // the tap moves the choice, then stops at the host map's hidden class name
        assertThrows(XposedHelpers.ClassNotFoundError::class.java) { row.performClick() }
        SoulLocationPickerClickListener(dialog, 0).onClick(View(activity))
        assertEquals(listOf(31.2400, 121.4900, "", ""), picked)
    }

    @Test
    fun anInviteCodesCopyButtonPutsTheCodeOnTheClipboard() {
        ActionClickListener(activity, 7, "VX-2041").onClick(View(activity))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("VX-2041", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theSignDialogsRecordsRowOpensAndClosesTheRecentSigns() {
        val status = Gson().fromJson("{\"today_signed\":true,\"recent_sign_records\":[{\"sign_date\":\"2026-12-16\",\"points\":5}]}",
            JsonSignStatus::class.java)
        val root = SignDialog(activity).setSignStatus(status).createContent(activity, null) as LinearLayout
        val toggle = root.getChildAt(1) as LinearLayout
        val records = root.getChildAt(2)
        toggle.performClick()
        assertEquals(View.VISIBLE, records.visibility)
        assertEquals(90f, toggle.getChildAt(1).rotation)
        toggle.performClick()
        assertEquals(View.GONE, records.visibility)
    }
}
