/*
 * Shows a dialog where the user picks a daily time range with four wheel pickers: hour and minute
 * for the start, and hour and minute for the end. The constructor parses the incoming range text
 * into minutes of the day. createContent splits each side into an hour and a minute to seed the
 * pickers, and stores the pickers in lateinit fields as it builds them. The positive button later
 * reads those fields back through currentValue and passes the encoded text to onSave, while the
 * neutral button calls onClear without reading any picker.
 */
package cn.valsaria.tools.app.code.dy.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import util.ViewFactory
import app.ui.theme.ThemeColors
import app.hook6.MinuteRange
import app.hook6.TimeParser
import app.hook6.UiHelpers
import picker.NumberWheelPicker

class DYSparkRechargeTimeDialog(
    context: Context,
    initialRangeText: String,
    private val onSave: (String) -> Unit,
    private val onClear: () -> Unit,
) : BaseUniversalDialog<DYSparkRechargeTimeDialog>(context) {
    /**
     * A null result from parseRange falls back to 480 to 600 minutes; createContent turns 480 into
     * hour 8, minute 0 and 600 into hour 10, minute 0.
     */
    private val initialRange: MinuteRange = TimeParser.parseRange(initialRangeText) ?: MinuteRange(480, 600)

    /**
     * All four pickers are assigned only inside createContent through also, so reading any of them
     * before the content is built throws UninitializedPropertyAccessException.
     */
    private lateinit var startHourPicker: NumberWheelPicker
    private lateinit var startMinutePicker: NumberWheelPicker
    private lateinit var endHourPicker: NumberWheelPicker
    private lateinit var endMinutePicker: NumberWheelPicker

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        // The lambda defers currentValue until the click, so the lateinit pickers are not read
        // during construction, when they are still unset.
        setPositiveButton(
            c.t(byteArrayOf(), byteArrayOf())
        ) { onSave(currentValue()) }
        // No callback is passed for this button.
        setNegativeButton(
            c.t(byteArrayOf(), byteArrayOf())
        )
        // Drawn with the outline color, this button hands control to onClear and never reads the
        // pickers, so nothing is saved from it.
        setNeutralButton(
            c.t(byteArrayOf(), byteArrayOf()),
            ThemeColors.colorOutline,
            { onClear() }
        )
        setButtonOrientation(LinearLayout.VERTICAL)
        setWidthRatio(0.9f)
    }

    /**
     * Builds one wheel with the given bounds and suffix formatter. The initial value passes
     * through ErrorLogger.clamp with the same bounds; a start of 510 minutes reaches here as hour
     * 8 for the 0..23 wheel and minute 30 for the 0..59 wheel.
     */
    private fun createPicker(
        context: Context,
        min: Int,
        max: Int,
        suffix: String,
        value: Int,
    ): NumberWheelPicker {
        return NumberWheelPicker(context).apply {
            minValue = min
            maxValue = max
            setFormatter(suffix)
            this.value = ErrorLogger.clamp(value, min, max)
            // The divider is hidden, and the selected item is drawn at size 22 against 17 for the
            // other items so it stands out.
            setDividerColor(Color.TRANSPARENT)
            setSelectedTextColor(ThemeColors.colorSurface)
            setTextColor(ThemeColors.iconColor(context))
            setTextSize(17f)
            setSelectedTextSize(22f)
        }
    }

    // Encodes the picked range as "<start>-<end>", each side formatted from minutes of the day
    private fun currentValue(): String {
        // Example: hour 8 and minute 30 give 8 * 60 + 30 = 510; hour 23 and minute 59 give 1439,
        // the largest sum the wheel bounds allow.
        val startSum = startHourPicker.value * 60 + startMinutePicker.value
        val endSum = endHourPicker.value * 60 + endMinutePicker.value
        return "${TimeParser.formatMinutes(startSum)}-${TimeParser.formatMinutes(endSum)}"
    }

    /**
     * Builds the rounded 12dp panel behind the picker row, filled with the divider color and
     * outlined with the surface color.
     */
    private fun iosGroupBackground(context: Context): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = getDp(12).toFloat()
            setColor(ThemeColors.dividerColor(context))
            // The stroke is half a dp truncated to whole pixels and kept at least 1: density 1.5
            // gives 0.75, which truncates to 0 and is raised to 1, while density 3 gives 1.5,
            // which truncates to 1.
            val strokeWidth = (1 * context.resources.displayMetrics.density * 0.5f).toInt()
            setStroke(if (strokeWidth < 1) 1 else strokeWidth, ThemeColors.surfaceColor(context))
        }
    }

    /**
     * Stacks a bold centered label above a row that holds the hour and minute wheels. Each wheel
     * gets zero width with weight 1, so the two split the row evenly at a fixed 132dp height.
     */
    private fun timeColumn(
        context: Context,
        label: String,
        hourPicker: NumberWheelPicker,
        minutePicker: NumberWheelPicker,
    ): LinearLayout {
        return UiHelpers.createLinearLayout(context, LinearLayout.VERTICAL, Gravity.CENTER).apply {
            addView(
                UiHelpers.createTextView(context, label, 14f).apply {
                    setTextColor(ThemeColors.iconColor(context))
                    gravity = Gravity.CENTER
                    setTypeface(Typeface.DEFAULT_BOLD)
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = getDp(8)
                }
            )
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER
                    addView(
                        hourPicker,
                        LinearLayout.LayoutParams(
                            0,
                            getDp(132),
                            1f
                        )
                    )
                    addView(
                        minutePicker,
                        LinearLayout.LayoutParams(
                            0,
                            getDp(132),
                            1f
                        )
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Builds the body from top to bottom: a short text, then the rounded panel holding the start
     * column, a 34dp separator text and the end column. Building the columns is also the step that
     * assigns all four picker fields, which currentValue depends on.
     */
    override fun createContent(context: Context, root: ViewGroup): View {
        return ViewFactory.linearLayout(context, LinearLayout.VERTICAL).apply {
            setPadding(getDp(20), getDp(4), getDp(20), getDp(18))

            addView(
                TextView(context).apply {
                    UiHelpers.setDecodedTextAndSize(
                        byteArrayOf(),
                        byteArrayOf(),
                        this,
                        13f
                    )
                    setLineSpacing(getDp(2).toFloat(), 1.0f)
                    setTextColor(ThemeColors.iconColor(context))
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = getDp(14)
                }
            )

            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    background = iosGroupBackground(context)
                    // Clips the children to the background outline so the wheels stay inside the
                    // rounded corners.
                    clipToOutline = true
                    addView(
                        UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER).apply {
                            setPadding(getDp(12), getDp(12), getDp(12), getDp(12))
                            // Both columns take width 0 and weight 1, so they share equally the
                            // space left after the 34dp separator.
                            addView(
                                timeColumn(
                                    context,
                                    c.t(byteArrayOf(), byteArrayOf()),
                                    createPicker(
                                        context,
                                        0,
                                        23,
                                        c.t(byteArrayOf(), byteArrayOf()),
                                        initialRange.startMinute / 60
                                    ).also { startHourPicker = it },
                                    createPicker(
                                        context,
                                        0,
                                        59,
                                        c.t(byteArrayOf(), byteArrayOf()),
                                        initialRange.startMinute % 60
                                    ).also { startMinutePicker = it }
                                ),
                                LinearLayout.LayoutParams(
                                    0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1f
                                )
                            )
                            addView(
                                TextView(context).apply {
                                    UiHelpers.setDecodedTextSizeAndColor(
                                        byteArrayOf(),
                                        byteArrayOf(),
                                        this,
                                        16f,
                                        context
                                    )
                                    gravity = Gravity.CENTER
                                    setTypeface(Typeface.DEFAULT_BOLD)
                                },
                                LinearLayout.LayoutParams(
                                    getDp(34),
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )
                            )
                            // Built the same way as the start column, but seeded from endMinute,
                            // with the wheels stored in the end picker fields.
                            addView(
                                timeColumn(
                                    context,
                                    c.t(byteArrayOf(), byteArrayOf()),
                                    createPicker(
                                        context,
                                        0,
                                        23,
                                        c.t(byteArrayOf(), byteArrayOf()),
                                        initialRange.endMinute / 60
                                    ).also { endHourPicker = it },
                                    createPicker(
                                        context,
                                        0,
                                        59,
                                        c.t(byteArrayOf(), byteArrayOf()),
                                        initialRange.endMinute % 60
                                    ).also { endMinutePicker = it }
                                ),
                                LinearLayout.LayoutParams(
                                    0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1f
                                )
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * Answers false to the base dialog's scroll-wrapping query for this content.
     */
    override fun isWrapInScrollView(): Boolean
        {
            return false
        }
}
