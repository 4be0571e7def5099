/*
 * Shows every action held in TaskActionRegistry.actions as a tappable row, with a thin divider
 * between neighbouring rows. A tap passes that TaskAction to onActionSelected and then dismisses
 * the dialog. The only other way out is the negative button, which just dismisses. Row backgrounds
 * switch to the theme's pressed colour while touched.
 */
package cn.valsaria.tools.app.code.task

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.ui.theme.ThemeColors
import app.hook6.UiHelpers
import util.ViewFactory

class ActionPickerConfigDialog(
    context: Context,
    private val onActionSelected: (TaskAction) -> Unit
) : BaseUniversalDialog<ActionPickerConfigDialog>(context) {

    init {
        title = c.t(byteArrayOf(), byteArrayOf())
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = ViewFactory.linearLayout(context, LinearLayout.VERTICAL).apply {
            setPadding(getDp(16), 0, getDp(16), getDp(16))
        }

        // The rows follow the map's value iteration order; the registry decides that order.
        val actions = TaskActionRegistry.actions.values.toList()
        actions.forEachIndexed { index, action ->
            root.addView(createActionItem(context, action))
            // A divider goes only between rows, so 3 actions give 2 dividers and a single action
            // gives none.
            if (index < actions.size - 1) {
                val div = View(context)
                div.setBackgroundColor(ThemeColors.surfaceColor(context))
                // Half a dp truncated, never below one pixel, so a density of 1.0 still draws a 1
                // px line.
                val h = (0.5f * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
                root.addView(div, LinearLayout.LayoutParams(-1, h))
            }
        }
        return root
    }

    private fun createActionItem(context: Context, action: TaskAction): View {
        val itemLayout = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16).apply {
            setPadding(getDp(16), getDp(16), getDp(16), getDp(16))
            isClickable = true
            val stateList = StateListDrawable()
            // Pressed state first, because the empty state set after it matches anything and would
            // hide it if listed earlier.
            stateList.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(ThemeColors.pressedColor(context)))
            stateList.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            background = stateList
        }

        // Weight 1 with zero width lets the name take all the space left over, pushing the
        // trailing label to the right edge.
        itemLayout.addView(TextView(context).apply {
            text = action.name
            setTextSize(17f)
            setTextColor(ThemeColors.textColor(context))
            typeface = Typeface.DEFAULT
        }, LinearLayout.LayoutParams(0, -2, 1f))

        itemLayout.addView(TextView(context).apply {
            // The trailing label's text, size and colour are set through UiHelpers.
            UiHelpers.setDecodedTextSizeAndColor(byteArrayOf(), byteArrayOf(), this, 20f, context)
        })

        itemLayout.setOnClickListener {
            // The callback runs before dismiss, so it sees the dialog still open.
            onActionSelected(action)
            dismiss()
        }
        return itemLayout
    }
}
