/*
 * A full-width bottom sheet with an optional title and subtitle header, a stack of action rows
 * separated by hairline dividers, and a separate bold cancel button. The subtitle, the actions and
 * the cancel listener are gathered by chained builder calls. They are only read when createContent
 * builds the views, which buildRootView calls directly. Tapping an action dismisses the sheet and
 * then runs that action; the cancel button also dismisses first and then calls its listener. The
 * header and the actions block round only their outer corners, so together they read as one
 * rounded card.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.getTitle
import com.bumptech.glide.c

class IosActionSheet(
    context: Context
) : BaseUniversalDialog<IosActionSheet>(context) {

    /**
     * Kept in insertion order, which is the on-screen order from top to bottom.
     */
    private val actionItems = mutableListOf<ActionItem>()
    private var subtitle: CharSequence? = null
    /**
     * Called only from the cancel button's click handler in this class.
     */
    private var onCancelListener: (() -> Unit)? = null

    init {
        setGravity(Gravity.BOTTOM)
        setWidthRatio(1.0f)
        setYOffset(0)
        setDimAmount(0.5f)
    }

    fun setSubtitle(subtitle: CharSequence?): IosActionSheet {
        this.subtitle = subtitle
        return this
    }

    /**
     * A color of -1 stands for the theme's text_primary, resolved now at add time. -1 is also the
     * int value of Color.WHITE, so asking for white also gets text_primary.
     */
    fun addAction(
        text: String,
        color: Int = -1,
        onClick: () -> Unit
    ): IosActionSheet {
        actionItems.add(
            ActionItem(
                text,
                if (color == -1)
                    AppContext2.getResources().getColor(cn.valsaria.tools.R.color.text_primary)
                else color,
                onClick
            )
        )
        return this
    }

    fun setOnCancel(listener: (() -> Unit)?): IosActionSheet {
        onCancelListener = listener
        return this
    }

    /**
     * createContent never uses its parent, so this FrameLayout is never attached to. The
     * LinearLayout it returns becomes the root.
     */
    override fun buildRootView(context: Context): View {
        val container = android.widget.FrameLayout(context)
        return createContent(context, container)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        // Night mode is read from the application resources' configuration, not from the dialog's
        // context.
        val isNightMode =
            (AppContext2.getResources().configuration
                .uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

        // Day mode uses plain white. The same bgColor fills the header, the actions block and the
        // cancel button.
        val bgColor = if (isNightMode) Color.parseColor(c.t(byteArrayOf(), byteArrayOf())) else Color.WHITE

        val mainLayout = c3.h.i(
            context,
            LinearLayout.VERTICAL
        ).apply {
            setPadding(
                getDp(10),
                0,
                getDp(10),
                getDp(10)
            )
            // Transparent, so only the rounded blocks show, with the dimmed screen visible in the
            // gaps between them.
            background = ColorDrawable(Color.TRANSPARENT)
        }

        // 标题
         if (!getTitle().isNullOrEmpty() || !subtitle.isNullOrEmpty()) {
            val titleContainer = c3.h.i(
                context,
                LinearLayout.VERTICAL
            ).apply {
                background = GradientDrawable().apply {
                    setColor(bgColor)
                    val s = getDp(12).toFloat()
                    // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top corners round. The actions block below rounds
                    // only its bottom, and the two meet flush.
                    cornerRadii = floatArrayOf(s, s, s, s, 0f, 0f, 0f, 0f)
                }
            }

             if (!getTitle().isNullOrEmpty()) {
                titleContainer.addView(TextView(context).apply {
                    text = getTitle()
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setTextColor(
                        AppContext2.getResources().getColor(cn.valsaria.tools.R.color.text_primary)
                    )
                    // The bottom padding shrinks to 4dp when a subtitle follows, so title and
                    // subtitle sit together as one group. The subtitle's top padding mirrors this.
                    setPadding(
                        getDp(16),
                        getDp(14),
                        getDp(16),
                        if (!subtitle.isNullOrEmpty())
                            getDp(4)
                        else
                            getDp(14)
                    )
                    typeface = android.graphics.Typeface.DEFAULT_BOLD
                })
            }

            if (!subtitle.isNullOrEmpty()) {
                titleContainer.addView(TextView(context).apply {
                    text = subtitle
                    textSize = 12f
                    gravity = Gravity.CENTER
                    setTextColor(
                        AppContext2.getResources().getColor(cn.valsaria.tools.R.color.text_secondary)
                    )
                    setPadding(
                        getDp(16),
                        if (!getTitle().isNullOrEmpty()) 0 else getDp(14),
                        getDp(16),
                        getDp(14)
                    )
                })
            }

            // This divider separates the header from the first action row.
            titleContainer.addView(createDivider(context))
            mainLayout.addView(titleContainer)
        }

        // Actions
        val actionsContainer = c3.h.i(
            context,
            LinearLayout.VERTICAL
        ).apply {
            background = GradientDrawable().apply {
                setColor(bgColor)
                // With no header the actions block is also the top piece, so all four corners
                // round. Otherwise only the last four radii, the bottom corners, are set.
                if (getTitle().isNullOrEmpty() && subtitle.isNullOrEmpty())
                    cornerRadius = getDp(12).toFloat()
                else {
                    val s = getDp(12).toFloat()
                    cornerRadii = floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        s,
                        s,
                        s,
                        s
                    )
                }
            }
            // Clips the rows' pressed-state backgrounds to the rounded outline of the block.
            clipToOutline = true
        }

        actionItems.forEachIndexed { index, actionItem ->

            val actionView = TextView(context).apply {
                text = actionItem.text
                textSize = 18f
                gravity = Gravity.CENTER
                setTextColor(actionItem.color)
                setPadding(
                    0,
                    getDp(16),
                    0,
                    getDp(16)
                )
                background = AppContext2.getResources()
                    .getDrawable(cn.valsaria.tools.R.drawable.selectable_item_background_borderless)
                // Each row's listener captures its own actionItem, so a tap runs only that row's
                // callback.
                setOnClickListener(ActionClickListener(this@IosActionSheet, 8, actionItem))
            }

            actionsContainer.addView(actionView)

            // Dividers go only between rows, so n actions get n-1 dividers. For example, 3 actions
            // get dividers after index 0 and index 1.
            if (index < actionItems.size - 1) {
                actionsContainer.addView(createDivider(context))
            }
        }

        mainLayout.addView(actionsContainer)

        // Cancel
        val cancelView = TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(
                AppContext2.getResources().getColor(cn.valsaria.tools.R.color.cancel_text)
            )
            typeface = android.graphics.Typeface.DEFAULT_BOLD
            setPadding(
                0,
                getDp(16),
                0,
                getDp(16)
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 8dp gap and the all-round corners set the cancel button apart as its own
                // block.
                topMargin = getDp(8)
            }

            background = GradientDrawable().apply {
                setColor(bgColor)
                cornerRadius = getDp(12).toFloat()
            }

            // Dismisses before running the listener, in the same order as the action rows.
            setOnClickListener {
                dismiss()
                onCancelListener?.invoke()
            }
        }

        mainLayout.addView(cancelView)

        return mainLayout
    }

    private fun createDivider(context: Context): View {
        return View(context).apply {
            // Height 1 is in pixels, not dp, so the divider stays a hairline at every density.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
            )
            setBackgroundColor(
                AppContext2.getResources().getColor(cn.valsaria.tools.R.color.divider)
            )
        }
    }

    companion object {
        /** An action's row (ActionClickListener 8): the sheet closes, then the action runs. */
        @JvmStatic fun onActionClick(sheet: IosActionSheet, actionItem: ActionItem, view: View) {
            sheet.dismiss()
            actionItem.onClick()
        }
    }
}
