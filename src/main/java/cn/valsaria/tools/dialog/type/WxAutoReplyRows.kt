package cn.valsaria.tools.dialog.type

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

/**
 * The rows the WeChat auto-reply editors build their forms from, each labelled with the setting it edits:
 * a switch, a number, two numbers, a text or a button. A number row reports a value only once it parses.
 */
internal object WxAutoReplyRows {
    fun row(parent: LinearLayout, label: String): LinearLayout {
        val row = c3.h.i(parent.context, LinearLayout.HORIZONTAL)
        row.addView(TextView(parent.context).apply { text = label }, LinearLayout.LayoutParams(0, -2, 1f))
        parent.addView(row)
        return row
    }

    fun switchRow(parent: LinearLayout, label: String, checked: Boolean?, onChange: (Boolean) -> Unit): Switch {
        val switch = Switch(parent.context)
        switch.isChecked = checked == true
        switch.setOnCheckedChangeListener { _, on -> onChange(on) }
        row(parent, label).addView(switch)
        return switch
    }

    fun numberInput(row: LinearLayout, value: Int?, onChange: (String) -> Unit): EditText {
        val edit = EditText(row.context)
        edit.inputType = InputType.TYPE_CLASS_NUMBER
        edit.setText(value?.toString() ?: "")
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onChange(s.toString())
        })
        row.addView(edit, LinearLayout.LayoutParams(0, -2, 1f))
        return edit
    }

    fun numberRow(parent: LinearLayout, label: String, value: Int?, onChange: (Int) -> Unit): EditText =
        numberInput(row(parent, label), value) { text -> text.toIntOrNull()?.let(onChange) }

    fun rangeRow(parent: LinearLayout, label: String, low: Int?, high: Int?, onChange: (Int, Int) -> Unit): List<EditText> {
        val row = row(parent, label)
        val edits = ArrayList<EditText>()
        val report: (String) -> Unit = {
            val a = edits.getOrNull(0)?.text?.toString()?.toIntOrNull()
            val b = edits.getOrNull(1)?.text?.toString()?.toIntOrNull()
            if (a != null && b != null) onChange(a, b)
        }
        edits.add(numberInput(row, low, report))
        edits.add(numberInput(row, high, report))
        return edits
    }

    fun textRow(parent: LinearLayout, label: String, value: String?): EditText {
        val edit = EditText(parent.context)
        edit.setText(value ?: "")
        row(parent, label).addView(edit, LinearLayout.LayoutParams(0, -2, 2f))
        return edit
    }

    fun button(parent: LinearLayout, text: String, onClick: (View) -> Unit): Button {
        val button = Button(parent.context)
        button.text = text
        button.setOnClickListener { onClick(it) }
        parent.addView(button)
        return button
    }
}
