/*
 * Shows the lines of a LogBuffer as selectable monospace text in a fixed-height scroll area, with
 * a button that clears the buffer. The dialog adds its onUpdate callback to the buffer's listeners
 * in show and removes it on dismiss. Each refresh joins a copy of the lines and scrolls to the
 * bottom. createContent must run before refreshes have any effect, because until then the text
 * view is null.
 */
package cn.valsaria.tools.app.code.soul.batch

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.home.AppContext2
import tasks.LogBuffer
import app.hook6.UiHelpers
import util.ViewFactory

class CollectLogDialog(
    context: Context,
    private val buffer: LogBuffer
) : BaseUniversalDialog<CollectLogDialog>(context) {

    private val mod = AppContext2.getModResources()

    /**
     * Both stay null until createContent builds them; refreshFromBuffer checks tvLog and skips the
     * refresh while it is null.
     */
    private var tvLog: TextView? = null
    private var scrollLog: ScrollView? = null

    /**
     * Kept as one stored instance so the remove on dismiss finds the same object that show added;
     * a new lambda at each call would never match.
     */
    private val onUpdate: () -> Unit = {
        refreshFromBuffer()
    }

    init {
        title = c.t(byteArrayOf(), byteArrayOf())
        widthRatio = 0.92f
        maxHeightRatio = 0.65f
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }

        setOnDismiss {
            // Unregistering here stops the buffer from calling back into a dialog that is no
            // longer shown.
            buffer.listeners.remove(onUpdate)
        }
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = ViewFactory.linearLayout(context, 1)
        root.setBackgroundColor(mod.getColor(2063990816))

        val top = LinearLayout(context)
        top.orientation = LinearLayout.HORIZONTAL
        top.gravity = Gravity.CENTER_VERTICAL
        top.setPadding(dp(16), dp(12), dp(16), dp(8))

        val btnClear = TextView(context)
        UiHelpers.setDecodedTextAndSize(byteArrayOf(), byteArrayOf(), btnClear, 14f)
        btnClear.setTextColor(mod.getColor(2063991569))
        btnClear.setOnClickListener {
            // Only the buffer is cleared here; the text view changes when refreshFromBuffer next
            // runs.
            buffer.clear()
        }

        top.addView(btnClear)
        root.addView(top)

        val sc = ScrollView(context)
        sc.overScrollMode = View.OVER_SCROLL_NEVER
        scrollLog = sc

        val tv = TextView(context)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tv.setTextColor(mod.getColor(2063991606))
        tv.setPadding(dp(16), dp(12), dp(16), dp(12))
        tv.setTextIsSelectable(true)
        tv.typeface = Typeface.MONOSPACE
        tvLog = tv

        sc.addView(tv)

        // The scroll area has a fixed height of 320 dp, and the text scrolls within it.
        root.addView(
            sc,
            LinearLayout.LayoutParams(-1, dp(320))
        )

        // The first fill happens here, because the listener is only added later, in show.
        refreshFromBuffer()
        return root
    }

    private fun refreshFromBuffer() {
        val tv = tvLog ?: return

        // Snapshot the shared log lines before joining them
        val snap = synchronized(buffer.lines) {
            // The copy is made while holding the list's own lock, so joining happens outside it;
            // this helps only if writers lock the same list object.
            buffer.lines.toList()
        }

        val text = snap.joinToString("\n")

        tv.text = text

        // With no text there is nothing to scroll to, so the post is skipped.
        if (text.isNotEmpty()) {
            // Posting defers the scroll until after the new text is laid out; scrolling at once
            // would use the old height and stop short of the last line.
            scrollLog?.post {
                scrollLog?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * False because the content already has its own ScrollView.
     */
    override fun isWrapInScrollView(): Boolean = false

    override fun show() {
        super.show()
        // Registered after super.show, so updates start once the dialog is showing and its content
        // exists.
        buffer.listeners.add(onUpdate)
    }

    private fun dp(v: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        v.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
