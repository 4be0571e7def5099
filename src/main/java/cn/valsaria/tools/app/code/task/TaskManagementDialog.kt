package cn.valsaria.tools.app.code.task

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.hook5.ClickHandler
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import java.util.UUID

/**
 * The scheduled tasks ([TaskScheduler.tasks]), opened from WeChat's settings menu (WxHookHandler): a tap opens a task in
 * TaskEditDialog (ClickHandler 4), the neutral button picks an action (ActionPickerConfigDialog) and edits a new task for it; a saved
 * new task joins the list.
 */
class TaskManagementDialog(context: Context) : BaseUniversalDialog<TaskManagementDialog>(context) {
    lateinit var list: LinearLayout

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNeutralButton(c.t(byteArrayOf(), byteArrayOf())) {
            ActionPickerConfigDialog(context) { action ->
                val type = TaskActionRegistry.actions.entries.first { it.value == action }.key
                openTaskEditor(context, TaskEntity(id = UUID.randomUUID().toString(), actionType = type), this, null)
            }.show()
        }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        list = c3.h.i(context, LinearLayout.VERTICAL)
        refresh()
        return list
    }

    fun refresh() {
        if (!::list.isInitialized) return
        list.removeAllViews()
        for (task in TaskScheduler.tasks) {
            list.addView(TextView(context).apply {
                text = task.name
                setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
                setOnClickListener(ClickHandler(context, task, this@TaskManagementDialog, 4))
            })
        }
    }

    companion object {
        /** Edits [task]; once saved it is in the list (a new one is added), once deleted it is gone. */
        @JvmStatic
        fun openTaskEditor(context: Context, task: TaskEntity, dialog: TaskManagementDialog, view: View?) {
            TaskEditDialog(context, task) { saved ->
                if (saved != null && TaskScheduler.tasks.none { it.id == saved.id }) TaskScheduler.tasks.add(saved)
                dialog.refresh()
            }.show()
        }
    }
}
