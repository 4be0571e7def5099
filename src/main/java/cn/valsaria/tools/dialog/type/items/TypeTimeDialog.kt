/*
 * Shows a date-and-time picker dialog with up to six number wheels (year, month, day, hour,
 * minute, second) and returns the chosen moment as a string. The init block resolves the title and
 * a SimpleDateFormat pattern from the optional item's JSON. createContent then builds the wheels,
 * hides any whose field the pattern lacks, and fills them from initialValue or the current time.
 * Year and month changes reset the day wheel's maximum. On confirm, the wheels are formatted with
 * the same pattern, passed to onConfirm, and the dialog closes.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ui.TimeChangeListener
import app.home.AppContext2
import app.imagesave.ClickAction
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonTime
import com.bumptech.glide.c
import com.google.gson.Gson
import picker.NumberWheelPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A null item means titleStr is the title and the default pattern applies; an empty initialValue
 * starts the wheels at the current time.
 */
class TypeTimeDialog(
    context: Context,
    private val item: JsonHookSetting.ItemsBean?,
    private val initialValue: String,
    private val titleStr: String = c.t(byteArrayOf(), byteArrayOf()),
    private val onConfirm: (String) -> Unit
) : BaseUniversalDialog<TypeTimeDialog>(context) {

    /**
     * These are assigned only in initPickers, which createContent calls, so setDefaultTime,
     * updateDaysInMonth and getSelectedTime must not run before createContent.
     */
    private lateinit var yearPicker: NumberWheelPicker
    private lateinit var monthPicker: NumberWheelPicker
    private lateinit var dayPicker: NumberWheelPicker
    private lateinit var hourPicker: NumberWheelPicker
    private lateinit var minutePicker: NumberWheelPicker
    private lateinit var secondPicker: NumberWheelPicker
    private lateinit var pickerContainer: LinearLayout

    /**
     * This one pattern parses initialValue, formats the result, and decides through its substrings
     * which wheels are visible.
     */
    private var timeFormat: String = c.t(byteArrayOf(), byteArrayOf())

    init {
        val finalTitle = item?.title ?: titleStr
        setTitle(finalTitle)

        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(5, this) as (TypeTimeDialog) -> Unit)
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))

        var jsonData: JsonTime? = null
        if (item != null) {
            // runCatching turns malformed JSON into null instead of throwing, so a bad item falls
            // back to the default pattern.
            jsonData = runCatching { Gson().fromJson(item?.json, JsonTime::class.java) }.getOrNull()
        }
        // An empty time string is treated like a missing one: both use the default pattern.
        timeFormat = jsonData?.time?.let { if (it.isEmpty()) c.t(byteArrayOf(), byteArrayOf()) else it }
            ?: c.t(byteArrayOf(), byteArrayOf())
    }

    override fun createContent(context: Context, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_time, parent, false)
        pickerContainer = view.findViewById(R.id.ll_time_picker_container)

        // The description view is changed only for a non-empty desc; otherwise the layout's own
        // visibility stays.
        if (item != null && item.desc?.isNotEmpty() == true) {
            val tvDesc = view.findViewById<TextView>(R.id.tv_content)
            tvDesc.text = item.desc
            tvDesc.visibility = View.VISIBLE
        }

        // The wheels must exist before setupVisibility and setDefaultTime read them, and values
        // must be set before setDefaultTime limits the day range.
        initPickers(context)
        setupVisibility()

        setDefaultTime()

        return view
    }

    private fun initPickers(context: Context) {
        yearPicker = createPicker(context, 1970, 2100, c.t(byteArrayOf(), byteArrayOf()))
        monthPicker = createPicker(context, 1, 12, c.t(byteArrayOf(), byteArrayOf()))
        dayPicker = createPicker(context, 1, 31, c.t(byteArrayOf(), byteArrayOf()))
        hourPicker = createPicker(context, 0, 23, c.t(byteArrayOf(), byteArrayOf()))
        minutePicker = createPicker(context, 0, 59, c.t(byteArrayOf(), byteArrayOf()))
        secondPicker = createPicker(context, 0, 59, c.t(byteArrayOf(), byteArrayOf()))

        pickerContainer.addView(yearPicker)
        pickerContainer.addView(monthPicker)
        pickerContainer.addView(dayPicker)
        pickerContainer.addView(hourPicker)
        pickerContainer.addView(minutePicker)
        pickerContainer.addView(secondPicker)

        // Both listeners share one action; only year and month change a month's length, so the
        // other wheels get no listener.
        val changeListener = ClickAction(0, this)

        yearPicker.setOnValueChangedListener(TimeChangeListener(changeListener, 1))
        monthPicker.setOnValueChangedListener(TimeChangeListener(changeListener, 0))
    }

    private fun createPicker(context: Context, min: Int, max: Int, format: String): NumberWheelPicker {
        val picker = NumberWheelPicker(context)
        // Zero width with weight 1 splits the row equally among visible wheels; GONE wheels take
        // no share.
        val p = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)

        picker.layoutParams = p
        picker.minValue = min
        picker.maxValue = max
        picker.setFormatter("$format")
        if (format == c.t(byteArrayOf(), byteArrayOf())) {
            picker.setFormatter("$format")
        }
        picker.dividerColor = Color.TRANSPARENT
        picker.selectedTextColor = AppContext2.getContext().getColor(2063991569)
        picker.textColor = AppContext2.getContext().getColor(2063991606)
        picker.textSize = NORMAL_TEXT_SIZE
        picker.selectedTextSize = SELECTED_TEXT_SIZE

        return picker
    }

    private fun setupVisibility() {
        // A hidden wheel still holds a value and is still fed to getSelectedTime; the pattern
        // simply leaves that field out of the output.
        yearPicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), true)) View.VISIBLE else View.GONE
        monthPicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), false)) View.VISIBLE else View.GONE
        dayPicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), true)) View.VISIBLE else View.GONE
        hourPicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), true)) View.VISIBLE else View.GONE
        minutePicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), false)) View.VISIBLE else View.GONE
        secondPicker.visibility = if (timeFormat.contains(c.t(byteArrayOf(), byteArrayOf()), true)) View.VISIBLE else View.GONE
    }

    private fun setDefaultTime() {
        val calendar = Calendar.getInstance()
        // A parse failure is swallowed and the current time stays. Fields absent from the pattern
        // come back from SimpleDateFormat as epoch defaults. For example, "08:30" parsed with
        // "HH:mm" would give year 1970, month 1, day 1, 08:30:00.
        if (initialValue.isNotEmpty()) {
            runCatching {
                val sdf =
                    SimpleDateFormat(timeFormat, Locale.getDefault())
                val date = sdf.parse(initialValue)
                if (date != null) {
                    calendar.time = date
                }
            }
        }

        yearPicker.value = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based (0–11), so adding 1 fits the 1–12 wheel; getSelectedTime
        // subtracts it again.
        monthPicker.value = calendar[Calendar.MONTH] + 1
        dayPicker.value = calendar[Calendar.DAY_OF_MONTH]
        hourPicker.value = calendar[Calendar.HOUR_OF_DAY]
        minutePicker.value = calendar[Calendar.MINUTE]
        secondPicker.value = calendar[Calendar.SECOND]

        updateDaysInMonth()
    }

    // Limits the day picker to the number of days in the selected month
    private fun updateDaysInMonth() {
        val calendar = Calendar.getInstance()
        // Day 1 is set first so a stale day cannot roll the month over. Today's 31 combined with
        // February would otherwise normalise to March and report 31.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.YEAR] = yearPicker.value
        calendar[Calendar.MONTH] = monthPicker.value - 1
        // For example, year 2023 with month 2 gives 28, and year 2024 with month 2 gives 29.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayPicker.maxValue = maxDay
    }

    private fun getSelectedTime(): String {
        val calendar = Calendar.getInstance()
        calendar.set(
            yearPicker.value,
            monthPicker.value - 1,
            dayPicker.value,
            hourPicker.value,
            minutePicker.value,
            secondPicker.value
        )

        val sdf =
            SimpleDateFormat(timeFormat, Locale.getDefault())
        // Formatting with the same pattern used for parsing means a confirmed value can be passed
        // back later as initialValue.
        return sdf.format(calendar.time)
    }

    companion object {
        /** The confirm button's step (DialogCallback 5): the picked time goes to the caller. */
        @JvmStatic fun confirm(dialog: TypeTimeDialog, it: TypeTimeDialog): Any = with(dialog) {
            val value = getSelectedTime()
            onConfirm.invoke(value)
            // dismiss runs only after onConfirm returns, so an exception thrown by the callback
            // leaves the dialog open.
            dismiss()
        }

        /**
         * The selected entry is drawn larger than its neighbours (22 versus 18).
         */
        private const val SELECTED_TEXT_SIZE = 22f
        private const val NORMAL_TEXT_SIZE = 18f

        /** A new year or month: the day wheel ends at that month's last day. */
        @JvmStatic fun onDateChanged(dialog: TypeTimeDialog) = dialog.updateDaysInMonth()

        /** The year and month wheels' listeners (TimeChangeListener 1 and 0) run the dialog's [changeListener]. */
        @JvmStatic fun dispatchValueChange(changeListener: ClickAction, picker: NumberWheelPicker, oldValue: Int, newValue: Int) {
            // The picker and both values are ignored; any change simply reruns the shared action.
            changeListener.invoke()
        }

        /**
         * Same body as dispatchValueChange; the two exist only as separate entry points.
         */
        @JvmStatic fun dispatchValueChangeAlt(changeListener: ClickAction, picker: NumberWheelPicker, oldValue: Int, newValue: Int) {
            changeListener.invoke()
        }
    }
}
