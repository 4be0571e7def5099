/*
 * Shows a titled list of plain string options, each a tappable row followed by a thin divider, the
 * last row included. Tapping a row passes its string to onSelected and closes the dialog. The
 * negative button closes it without a choice.
 */
package cn.valsaria.tools.app.code.task

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.home.AppContext2
import app.hook6.UiHelpers
import util.ViewFactory

class ActionSelectDialog(
    context: Context,
    private val titleStr: String,
    private val options: List<String>,
    private val onSelected: (String) -> Unit
) : BaseUniversalDialog<ActionSelectDialog>(context) {

    init {
        title = titleStr
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = ViewFactory.linearLayout(context, LinearLayout.VERTICAL).apply {
            setPadding(0, 0, 0, getDp(16))
        }

        // Duplicate strings each get their own row, but the callback receives only the text, so it
        // cannot tell them apart.
        options.forEach { option ->
            root.addView(createOptionItem(context, option))
            root.addView(View(context).apply {
                setBackgroundColor(AppContext2.getModResources().getColor(2063990895))
            }, LinearLayout.LayoutParams(-1, (0.5f * AppContext2.getModResources().displayMetrics.density).toInt().coerceAtLeast(1)))
        }
        return root
    }

    private fun createOptionItem(context: Context, text: String): View {
        val item = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16).apply {
            setPadding(getDp(24), getDp(16), getDp(24), getDp(16))
            isClickable = true
            val value = TypedValue()
            // Resolves the theme's selectableItemBackground; with resolveRefs true, resourceId
            // holds the drawable to use as the touch feedback background.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            setBackgroundResource(value.resourceId)
        }
        item.addView(TextView(context).apply {
            setText(text)
            setTextSize(17f)
            // The text colour is set by UiHelpers from a mod resource id.
            UiHelpers.setTextColorRes(2063991605, this)
            typeface = Typeface.DEFAULT
        }, LinearLayout.LayoutParams(0, -2, 1f))

        item.setOnClickListener {
            // The chosen string is delivered before dismiss runs.
            onSelected(text)
            dismiss()
        }
        return item
    }
}
