/*
 * Builds a dialog that lists a task's run records. The init block sets the title from the task
 * name and adds a positive button that dismisses the dialog. createContent supplies the body: a
 * centered placeholder when the history is empty, otherwise a rounded card with one row per record
 * and thin dividers between rows. Each row, built by createRecordItem, shows a colored dot for
 * success or failure, the formatted time and the record's message, in the order the history list
 * gives them.
 */
package cn.valsaria.tools.app.code.task

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import layouts.linearLayout
import theme.colorAccent
import theme.colorOutline
import theme.hintColor
import theme.iconColor
import theme.secondaryColor
import theme.surfaceColor
import widgets.createLinearLayout
import widgets.createTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// ── 脚本执行历史 Dialog ──────────────────────────────────────────────────────

/**
 * 脚本执行历史 Dialog，展示某个脚本的运行记录（成功/失败、时间、输出信息）。
 */
class TaskHistoryDialog(
    context: Context,
    private val taskName: String,
    private val history: List<TaskRunRecord>
) : BaseUniversalDialog<TaskHistoryDialog>(context) {
    override fun createContent(context: Context, container: ViewGroup): View = context.linearLayout(LinearLayout.VERTICAL).apply {
        setPadding(16.dp, 0, 16.dp, 16.dp)

        // An empty history shows only the placeholder text and returns early, so the card below is
        // never built or added.
        if (history.isEmpty()) {
            addView(TextView(context).apply {
                text = c.t(byteArrayOf(), byteArrayOf())
                gravity = Gravity.CENTER
                setPadding(0, 40.dp, 0, 40.dp)
                setTextColor(context.iconColor)
            })
            return@apply
        }

        // Rows go into this inner layout, whose rounded secondary-color background groups them as
        // one card; it joins the outer layout only after every row is in.
        val list = context.linearLayout(LinearLayout.VERTICAL).apply {
            background = GradientDrawable().apply {
                setColor(context.secondaryColor)
                cornerRadius = 10.dp.toFloat()
            }
        }

        (history).forEachIndexed { index, record ->
            list.addView(createRecordItem(context, record))
            // Dividers go only between rows: with 3 records, indexes 0 and 1 get one, so the card
            // holds 5 children.
            if (index < history.size - 1) {
                // Height is half a dp, truncated: density 3.0 gives 1.5, so 1px, and density 4.0
                // gives 2px. The divider is indented 16dp from the start edge.
                list.addView(View(context).apply {
                    setBackgroundColor(context.surfaceColor)
                    // 分割线高度至少 1px
                    layoutParams = LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        maxOf(1, (0.5f * context.resources.displayMetrics.density).toInt())
                    ).apply { marginStart = 16.dp }
                })
            }
        }

        addView(list)
    }

    @SuppressLint("")
    private fun createRecordItem(context: Context, record: TaskRunRecord): View = context.linearLayout(LinearLayout.VERTICAL).apply {
        setPadding(16.dp, 12.dp, 16.dp, 12.dp)

        // Date reads record.time as epoch milliseconds; the pattern comes from the c.t call and is
        // formatted in the device's default locale.
        val time = SimpleDateFormat(c.t(byteArrayOf(), byteArrayOf()), Locale.getDefault()).format(Date(record.time))

        addView(context.createLinearLayout(
            LinearLayout.HORIZONTAL,
            Gravity.CENTER_VERTICAL
        ).apply {
            // An 8dp oval dot where colorAccent marks a successful run and colorOutline a failed
            // one.
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(
                        if (record.success) colorAccent else colorOutline
                    )
                }
            }, 8.dp, 8.dp)

            // The time label is 12sp, and its 10dp left padding separates it from the dot.
            addView(context.createTextView(time, 12f).apply {
                setPadding(10.dp, 0, 0, 0)
                setTextColor(context.iconColor)
            })
        })

        // The message sits under the header row with 4dp above it and is shown exactly as stored
        // in record.msg.
        addView(TextView(context).apply {
            text = record.msg
            textSize = 14f
            setPadding(0, 4.dp, 0, 0)
            setTextColor(context.hintColor)
        })
    }

    init {
        setTitle("[$taskName")
        // The positive button only dismisses the dialog; the history list is never changed here.
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
    }
}
