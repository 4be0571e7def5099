/*
 * Shows a first-launch welcome whose body is HTML rendered into a TextView, with its buttons
 * stacked vertically. The positive button and showTutorialAndMarkShown both call markShown, which
 * stores true in CacheStore under KEY_MAIN_APP_FIRST_LAUNCH_SHOWN; showTutorialAndMarkShown then
 * also opens TutorialWebDialog.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.CacheStore
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.home.AppContext2

/** 主应用用法教程入口首次开机提示。 */
class MainAppTutorialWelcomeDialog(context: Context) : BaseUniversalDialog<MainAppTutorialWelcomeDialog>(context) {

    companion object {
        @JvmField
        val KEY_MAIN_APP_FIRST_LAUNCH_SHOWN: String = c.t(byteArrayOf(), byteArrayOf())

        private val WELCOME_HTML: String = c.t(byteArrayOf(), byteArrayOf())

        /** The tutorial button (DialogCallback 1): marked shown, then the tutorial opens. */
        @JvmStatic @JvmName("showTutorialAndMarkShown\$lambda\$3")
        fun showTutorialAndMarkShown(dialog: MainAppTutorialWelcomeDialog, context: Context, clicked: MainAppTutorialWelcomeDialog): Any {
            // Marking first stores the flag even if opening the tutorial throws.
            dialog.markShown()
            TutorialWebDialog(context).show()
            return Unit
        }
    }

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.78f)
        setUseMaxFrameWeight(true)
        setButtonOrientation(LinearLayout.VERTICAL)

        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
            markShown()
        }

        setNeutralButton(c.t(byteArrayOf(), byteArrayOf()), null, DialogCallback(this, 1, context) as (MainAppTutorialWelcomeDialog) -> Unit)
    }

    private fun markShown() {
        CacheStore.putConfig(true, KEY_MAIN_APP_FIRST_LAUNCH_SHOWN)
    }

    override fun createContent(context: Context, parent: ViewGroup?): View {
        return TextView(context).apply {
            // Compact mode separates block elements with single line breaks rather than blank
            // lines.
            text = Html.fromHtml(WELCOME_HTML, Html.FROM_HTML_MODE_COMPACT)
            textSize = 14f
            setTextColor(AppContext2.current().getColor(R.color.text_body))
            // Spacing and padding scale with density: at density 2.0 the extra line spacing is 8
            // px and the padding is 40, 8, 40, 16 px.
            val density = context.resources.displayMetrics.density
            setLineSpacing(4f * density, 1f)
            gravity = Gravity.START
            val horizontal = (20 * density).toInt()
            val vertical = (4 * density).toInt()
            val bottom = (8 * density).toInt()
            setPadding(horizontal, vertical, horizontal, bottom)
        }
    }
}
