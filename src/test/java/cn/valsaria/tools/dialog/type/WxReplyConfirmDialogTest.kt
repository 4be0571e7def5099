package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.home.AppContext2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The WeChat reply confirm dialog: its frame ends at ThemeColors, its content and actions run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WxReplyConfirmDialogTest {
    private lateinit var activity: Activity
    private lateinit var dialog: WxReplyConfirmDialog
    private lateinit var content: ViewGroup

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        dialog = WxReplyConfirmDialog(activity).setPayload("wxid_a", "Ann", "hi", false)
        content = dialog.createContent(activity, FrameLayout(activity)) as ViewGroup
    }

    private fun button(row: Int, index: Int) =
        (content.getChildAt(content.childCount - 2 + row) as ViewGroup).getChildAt(index)

    private fun idle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun theDraftFillsTheEditorAndTheTextIsSent() {
        var sent = 0
        dialog.setOnSent { sent++ }
        button(0, 1).performClick()
        assertEquals(0, sent)

        dialog.loadInitialDraft { "see you at eight" }
        idle { dialog.editView.text.isNotEmpty() }
        assertEquals("see you at eight", dialog.editView.text.toString())
        button(0, 1).performClick()
        assertEquals(1, sent)
    }

    @Test
    fun aFailedDraftShowsItsErrorInTheStatusLine() {
        dialog.loadInitialDraft { throw IllegalStateException("no AI model") }
        idle { dialog.statusView.text.isNotEmpty() }
        assertEquals("no AI model", dialog.statusView.text.toString())
    }
}
