/*
 * Shows a dialog that lists the given CompletionListener items in a ListView, with the item count
 * as the title and a negative button that only dismisses. createContent builds the list and hands
 * this dialog to a ListAdapter2. createRow builds one row, made of a rounded cover image beside a
 * title and a smaller hint line, and stores those three views in the row's tag as an ItemViews.
 * The row's pressed background and the list divider take their colours from the mod resources.
 */
package cn.valsaria.tools.app.code.soul.batch

import adapters.ListAdapter2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.home.AppContext2
import tasks.CompletionListener
import tasks.CornerOutlineProvider
import app.tasks.ItemViews
import app.ui.theme.ThemeColors
import app.hook6.UiHelpers
import util.ViewFactory

class BatchCollectedListDialog(
    context: Context,
    val items: List<CompletionListener>
) : BaseUniversalDialog<BatchCollectedListDialog>(context) {

    /**
     * Mod resources read once at construction; they supply the divider colour and the row's
     * pressed colour.
     */
    val mod = AppContext2.getModResources()

    init {
        // The title is just the count as text, so 3 items give "3".
        title = items.size.toString() + ""
        // Both ratios go to the base dialog, which applies them to the window's width and its
        // largest height.
        widthRatio = 0.9f
        maxHeightRatio = 0.70f
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val list = ListView(context)
        list.divider = ColorDrawable(mod.getColor(2063990894))
        // Half a dp, truncated and held to at least one pixel: density 1.0 gives 0, raised to 1;
        // density 3.0 gives 1.5, cut to 1.
        list.dividerHeight = (0.5f * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        // A transparent selector keeps the list's own highlight from painting over each row's
        // pressed background.
        list.selector = ColorDrawable(Color.TRANSPARENT)
        list.overScrollMode = View.OVER_SCROLL_NEVER
        // The adapter receives this dialog rather than the item list, so it reaches items and
        // createRow through it.
        list.adapter = ListAdapter2(1, context, this)
        list.setPadding(0, 0, 0, dp(10))
        return list
    }

    /**
     * False because the ListView scrolls itself; nesting it inside another ScrollView would fight
     * over scrolling and measuring.
     */
    override fun isWrapInScrollView(): Boolean = false

    /**
     * Public and not called in this class; the returned row carries its child views in its tag, so
     * it can be filled without looking them up again.
     */
    fun createRow(context: Context): View {
        val c = UiHelpers.createLinearLayout(context, 0, 16)
        c.setPadding(dp(16), dp(12), dp(16), dp(12))
        val s = StateListDrawable()
        // The pressed state must be added before the empty state set, which matches every state;
        // in the other order the pressed colour would never show.
        s.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(mod.getColor(2063991567)))
        s.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        c.background = s

        val cover = ImageView(context)
        val lp = LinearLayout.LayoutParams(dp(44), dp(44))
        lp.marginEnd = dp(12)
        cover.layoutParams = lp
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        cover.outlineProvider = CornerOutlineProvider()
        // Clipping to the outline gives the image the shape that CornerOutlineProvider supplies;
        // without clipToOutline the outline would not crop the bitmap.
        cover.clipToOutline = true
        c.addView(cover)

        // The 1 is LinearLayout.VERTICAL, so the title sits above the question line.
        val info = ViewFactory.linearLayout(context, 1)
        val title = ViewFactory.createTextView(0, -2, 1.0f, info, context)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        title.setTextColor(ThemeColors.textColor(context))
        // These params replace whatever the factory set, making the title full width and wrap
        // height.
        title.layoutParams = LinearLayout.LayoutParams(-1, -2)
        val question = TextView(context)
        question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        question.setTextColor(ThemeColors.hintColor(context))

        question.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(2) }
        info.addView(title)
        info.addView(question)
        c.addView(info)
        // The tag holds the order cover, title, question that ItemViews takes.
        c.tag = ItemViews(cover, title, question)
        return c
    }

    /**
     * Converts dp to pixels and truncates: 10 dp at density 2.75 gives 27.5, stored as 27.
     */
    private fun dp(d: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, d.toFloat(), context.resources.displayMetrics
    ).toInt()
}
