package cn.valsaria.tools.app.code.task

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.valsaria.tools.dialog.BaseUniversalDialog

/** Edits a task's list of texts, one a line; empty lines are dropped. */
class TaskContentListDialog(
    context: Context,
    label: String,
    private val items: List<String>,
    private val onChanged: (List<Any?>) -> Unit
) : BaseUniversalDialog<TaskContentListDialog>(context) {
    private var editor: EditText? = null

    init {
        setTitleText(label)
        setPositiveButton("OK") {
            onChanged(editor?.text.toString().lines().map { it.trim() }.filter { it.isNotEmpty() })
        }
    }

    override fun createContent(context: Context, parent: ViewGroup?): View = EditText(context).apply {
        editor = this
        minLines = 5
        setText(items.joinToString("\n"))
    }
}
