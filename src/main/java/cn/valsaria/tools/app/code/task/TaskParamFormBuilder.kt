package cn.valsaria.tools.app.code.task

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.hook5.ClickHandler
import app.ui.theme.ThemedSwitch

/**
 * Builds a task's form from its parameters: text, number and switch fields, single choices, week days, and rows
 * that hand their key to the caller (action buttons and the pickers). A single choice opens ActionSelectDialog and a
 * switch row flips its switch through ClickHandler 2 and 3. A row with a dependency shows only while the
 * parameter it depends on holds one of its values.
 */
class TaskParamFormBuilder(@JvmField val context: Context) {
    val values = LinkedHashMap<String, Any?>()
    val inputViews = LinkedHashMap<String, View>()
    private val rows = ArrayList<Pair<View, ParamDescriptor>>()

    fun setValue(value: Any?, key: String) {
        values[key] = value
        showDependentRows()
    }

    private fun showDependentRows() {
        rows.forEach { (row, p) ->
            row.visibility = if (p.dependsOn == null || p.dependsOnValues.orEmpty().contains(values[p.dependsOn])) View.VISIBLE else View.GONE
        }
    }

    fun buildForm(params: List<ParamDescriptor>, initial: Map<String, Any?>, onAction: (String) -> Unit): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (p in params) {
            if (p.key.isNotEmpty() && p.key !in values) values[p.key] = initial[p.key] ?: p.default
            val row = row(p, onAction)
            rows += row to p
            root.addView(row)
        }
        showDependentRows()
        return root
    }

    private fun label(text: String, size: Float = 14f) = TextView(context).apply {
        this.text = text
        textSize = size
        setPadding(32, 16, 32, 16)
    }

    private fun row(p: ParamDescriptor, onAction: (String) -> Unit): View {
        val value = values[p.key]
        val field: View = when (p.type) {
            ParamType.GROUP_TITLE, ParamType.DESCRIPTION -> return label(p.label, 13f)
            ParamType.ACTION_BUTTON -> return label(p.label, 15f).apply { setOnClickListener { onAction(p.key) } }
            ParamType.TEXT, ParamType.TEXT_AREA, ParamType.NUMBER -> EditText(context).apply {
                setText(value?.toString().orEmpty())
                hint = p.placeholder
                if (p.type == ParamType.NUMBER) inputType = InputType.TYPE_CLASS_NUMBER
                if (p.type == ParamType.TEXT_AREA) minLines = 3
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) = setValue(s.toString(), p.key)
                })
            }
            ParamType.SWITCH -> ThemedSwitch(context).apply {
                isChecked = value == true
                isClickable = false
            }
            ParamType.SELECT_SINGLE -> label(value?.toString().orEmpty()).apply {
                setOnClickListener(ClickHandler(this@TaskParamFormBuilder, p, this, 2))
            }
            ParamType.WEEK_SELECTOR -> LinearLayout(context).apply {
                val days = ((value as? List<*>) ?: emptyList<Any>()).toMutableList()
                for (day in 1..7) {
                    addView(label(day.toString()).apply {
                        alpha = if (day in days) 1f else 0.4f
                        setOnClickListener {
                            if (!days.remove(day)) days += day
                            alpha = if (day in days) 1f else 0.4f
                            setValue(days.sortedBy { it as Int }, p.key)
                        }
                    })
                }
            }
            else -> label(value?.toString().orEmpty()).apply { setOnClickListener { onAction(p.key) } }
        }
        inputViews[p.key] = field
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(label(p.label))
            addView(field)
            if (field is ThemedSwitch) setOnClickListener(ClickHandler(field, this@TaskParamFormBuilder, p, 3))
        }
    }
}
