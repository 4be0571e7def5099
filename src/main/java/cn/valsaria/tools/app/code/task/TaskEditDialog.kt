/*
 * Builds and runs the edit form for one TaskEntity. createContent turns the task's policy fields
 * and action parameters into an initial value map, lays out a parameter list for
 * TaskParamFormBuilder, and routes button keys to pickers, sub-dialogs, running or deleting. The
 * positive button reads the builder's values back, checks the name and two policy cases, writes
 * everything into the same task object and hands it to onSave; deleting hands null instead.
 * Intervals are stored as milliseconds and split back into a count and a unit for display.
 * formBuilder is created in createContent, so the save and click handlers depend on it having run
 * first.
 */
package cn.valsaria.tools.app.code.task

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.hook6.UiHelpers
import app.ui.theme.TipView
import util.ViewFactory
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.MessageDialogHelper
import com.bumptech.glide.c
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Edits the passed task in place rather than a copy: saving, the picker callbacks and the
 * param-change helpers all write straight into task and task.policy, and onSave receives that same
 * object, or null after deletion.
 */
class TaskEditDialog(
    context: Context,
    private val task: TaskEntity,
    private val onSave: (TaskEntity?) -> Unit
) : BaseUniversalDialog<TaskEditDialog>(context) {

    /**
     * Assigned only in createContent; reading it before then, for example from the positive
     * button, throws UninitializedPropertyAccessException.
     */
    private lateinit var formBuilder: TaskParamFormBuilder
    /**
     * Null when TaskScheduler.actionHandlers gives nothing for task.actionType; the action group,
     * action params, CONTENT_LIST lookup and action.execute are then all skipped.
     */
    private val action: TaskAction? =
        TaskScheduler.actionHandlers[task.actionType]
    // 定时策略参数定义
    private val policySchema = listOf(
        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.TEXT,
            default = task.name),
        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.TEXT_AREA,
            placeholder = c.t(byteArrayOf(), byteArrayOf()),
            default = task.desc),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.SELECT_SINGLE,
            options = listOf<String>()),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.NUMBER,
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf(c.t(byteArrayOf(), byteArrayOf()))),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.SELECT_SINGLE,
            options = listOf<String>(),
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf(c.t(byteArrayOf(), byteArrayOf()))),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.TIME_CLOCK,
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf<String>()),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.WEEK_SELECTOR,
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf(c.t(byteArrayOf(), byteArrayOf()))),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.NUMBER,
            placeholder = c.t(byteArrayOf(), byteArrayOf()),
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf(c.t(byteArrayOf(), byteArrayOf()))),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.DATE_PICKER,
            dependsOn = c.t(byteArrayOf(), byteArrayOf()),
            dependsOnValues = listOf(c.t(byteArrayOf(), byteArrayOf()))),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.NUMBER,
            placeholder = c.t(byteArrayOf(), byteArrayOf()),
            default = c.t(byteArrayOf(), byteArrayOf())),

        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.SWITCH, default = false),
        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.SWITCH, default = false),

        ParamDescriptor("", c.t(byteArrayOf(), byteArrayOf()), ParamType.GROUP_TITLE),
        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.ACTION_BUTTON),
        ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), ParamType.ACTION_BUTTON)
    )

    /**
     * Runs at construction, before createContent, so it only registers the title and button
     * handlers; those handlers read formBuilder later, at click time.
     */
    init {
        // One of two titles, picked by whether task.name is empty.
        setTitle(if (task.name.isEmpty()) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf()))

        // Save flow: validate, copy form values into the task, then call onSave and close. Any
        // failed check shows a tip and returns from the lambda before the task is touched.
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
            val savePolicyParams = policySchema + (action?.params ?: emptyList())
            // Holds the form's current values by descriptor key; entries may be missing or of any
            // type, which is why every read below goes through toString, toXxxOrNull or as? with a
            // fallback.
            val values = formBuilder.values

            // A missing value becomes "", so an untouched or cleared name fails the empty check.
            val name = values[c.t(byteArrayOf(), byteArrayOf())]?.toString() ?: ""
            if (name.isEmpty()) {
                TipView.holder.showDialog(c.t(byteArrayOf(), byteArrayOf()))
                return@setPositiveButton
            }

            // 校验对应的具体配置是否为空或无效
            val policyType = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()
            // Only two policy choices are checked. For this one a blank, non-numeric or zero
            // count, such as "abc" or "0", ends up <= 0 and blocks saving.
            if (policyType == c.t(byteArrayOf(), byteArrayOf())) {
                val intervalVal = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()?.toLongOrNull() ?: 0L
                if (intervalVal <= 0) {
                    TipView.holder.showDialog(c.t(byteArrayOf(), byteArrayOf()))
                    return@setPositiveButton
                }

            } else if (policyType == c.t(byteArrayOf(), byteArrayOf())) {

                // The day must parse into 1..31; "32" fails, and "" parses to 0 and fails too.
                // Month length is not considered.
                val day = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()?.toIntOrNull() ?: 0
                if (day !in 1..31) {
                    TipView.holder.showDialog(c.t(byteArrayOf(), byteArrayOf()))
                    return@setPositiveButton
                }
            }

            // 提取基本信息
            task.name = name
            // The description falls back to "" when absent.
            task.desc = values[c.t(byteArrayOf(), byteArrayOf())]?.toString() ?: ""

            // 映射策略类型
            task.policy.type = when (policyType) {
                // Maps the selected string back to PolicyType; anything unmatched, including null,
                // becomes INTERVAL. It has to stay in step with the reverse mapping in
                // createContent.
                c.t(byteArrayOf(), byteArrayOf()) -> PolicyType.DAILY
                c.t(byteArrayOf(), byteArrayOf()) -> PolicyType.WEEKLY
                c.t(byteArrayOf(), byteArrayOf()) -> PolicyType.MONTHLY
                c.t(byteArrayOf(), byteArrayOf()) -> PolicyType.SPECIFIC_TIME
                else -> PolicyType.INTERVAL
            }

            // 组装间隔时间
            val intervalVal = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()?.toLongOrNull() ?: 60L
            // The interval fields are read for every policy type, not just INTERVAL; an unparsable
            // count defaults to 60.
            val intervalUnit = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()
            // Unit lengths are fixed, with 30, 91 and 365 days for the longer units; an unmatched
            // or null unit counts as 1000 ms. Example: count 5 with the 60 * 1000 unit gives
            // 300000 ms, and count 60 with no unit gives 60000 ms.
            val multiplier = when (intervalUnit) {
                c.t(byteArrayOf(), byteArrayOf()) -> 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 7L * 24 * 60 * 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 24 * 60 * 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 365L * 24 * 60 * 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 60 * 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 30L * 24 * 60 * 60 * 1000L
                c.t(byteArrayOf(), byteArrayOf()) -> 91L * 24 * 60 * 60 * 1000L
                else -> 1000L
            }
            // createContent divides by these same factors to rebuild the count and unit, so the
            // two tables must match.
            task.policy.intervalMs = intervalVal * multiplier

            // Falls back to a constant string when the form has no value.
            task.policy.fixedTime = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()
                ?: c.t(byteArrayOf(), byteArrayOf())
            // Taken only when the form value is already a Long, which the date-time picker stores
            // via setValue; any other type, such as a formatted String, yields 0.
            task.policy.specificDate = values[c.t(byteArrayOf(), byteArrayOf())] as? Long ?: 0L
            // At runtime as? only checks that the value is a List, not its element type. A
            // non-list value yields all seven days, 1 through 7.
            task.policy.daysOfWeek = values[c.t(byteArrayOf(), byteArrayOf())] as? List<Int> ?: listOf(1, 2, 3, 4, 5, 6, 7)
            // Falls back to 1 when missing or non-numeric.
            task.policy.dayOfMonth = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()?.toIntOrNull() ?: 1

            // -1 when the count is blank or non-numeric.
            task.policy.maxCount = values[c.t(byteArrayOf(), byteArrayOf())]?.toString()?.toIntOrNull() ?: -1

            // Switch values count only when they are real Booleans; anything else is false.
            task.policy.autoDelete = values[c.t(byteArrayOf(), byteArrayOf())] as? Boolean ?: false
            task.policy.notifySuccess = values[c.t(byteArrayOf(), byteArrayOf())] as? Boolean ?: false

            // 提取动作参数
            if (action != null) {
                // Every declared action param is copied, including null for keys with no form
                // value, so an existing entry for such a key is overwritten with null.
                for (p in action.params) {
                    task.actionParams[p.key] = values[p.key]
                }
            }

            // 回调保存并关闭弹窗
            onSave.invoke(task)
            // Closing happens only after onSave has returned.
            dismiss()
        }

        // Cancel writes nothing here, but picker callbacks, onParamChanged and onListChanged may
        // already have changed task.
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) {
            dismiss()
        }
    }

    /**
     * Covers String.format without an explicit Locale in the fixed-time callback.
     */
    @SuppressLint("DefaultLocale")
    override fun createContent(context: Context, group: ViewGroup): View {
        // A fresh builder each time createContent runs, replacing the lateinit field.
        formBuilder = TaskParamFormBuilder(context)

        // 构建初始值Map
        val initialValues = mutableMapOf<String, Any?>().apply {
            // Policy entries are put first and task.actionParams is merged last, so an action
            // param with the same key as a policy entry wins.
            put(c.t(byteArrayOf(), byteArrayOf()), task.name)
            put(c.t(byteArrayOf(), byteArrayOf()), task.desc)
            // Reverse of the save mapping; INTERVAL and any type not listed fall to else.
            put(c.t(byteArrayOf(), byteArrayOf()), when (task.policy.type) {
                PolicyType.DAILY -> c.t(byteArrayOf(), byteArrayOf())
                PolicyType.WEEKLY -> c.t(byteArrayOf(), byteArrayOf())
                PolicyType.MONTHLY -> c.t(byteArrayOf(), byteArrayOf())
                PolicyType.SPECIFIC_TIME -> c.t(byteArrayOf(), byteArrayOf())
                else -> c.t(byteArrayOf(), byteArrayOf())
            })

            val ms = task.policy.intervalMs
            // Picks the largest unit whose length divides ms exactly, trying 365, 91, 30 and 7
            // days, then a day, an hour and a minute, and finally seconds with truncating
            // division. Example: 172800000 ms fails the first four checks and gives (2, day unit),
            // 1209600000 ms gives (2, 7-day unit), and 90000 ms gives (90, seconds unit). An ms of
            // 0 passes the first check and shows 0 with the 365-day unit.
            val (value, unit) = when {
                ms % (365L * 24 * 60 * 60 * 1000) == 0L -> Pair(ms / (365L * 24 * 60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                ms % (91L * 24 * 60 * 60 * 1000) == 0L -> Pair(ms / (91L * 24 * 60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                ms % (30L * 24 * 60 * 60 * 1000) == 0L -> Pair(ms / (30L * 24 * 60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                ms % (7L * 24 * 60 * 60 * 1000) == 0L -> Pair(ms / (7L * 24 * 60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                // These three factors are Int expressions, widened to Long when combined with ms.
                ms % (24 * 60 * 60 * 1000) == 0L -> Pair(ms / (24 * 60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                ms % (60 * 60 * 1000) == 0L -> Pair(ms / (60 * 60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                ms % (60 * 1000) == 0L -> Pair(ms / (60 * 1000), c.t(byteArrayOf(), byteArrayOf()))
                else -> Pair(ms / 1000, c.t(byteArrayOf(), byteArrayOf()))
            }
            put(c.t(byteArrayOf(), byteArrayOf()), value)
            put(c.t(byteArrayOf(), byteArrayOf()), unit)

            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.fixedTime)
            // 格式化显示指定日期时间
            put(c.t(byteArrayOf(), byteArrayOf()),
                if (task.policy.specificDate > 0) {
                    // Only a positive specificDate is shown, as formatted text; 0 or less shows an
                    // empty string.
                    val sdf = SimpleDateFormat(c.t(byteArrayOf(), byteArrayOf()), Locale.getDefault())
                    sdf.format(Date(task.policy.specificDate))
                } else {
                    ""
                })

            // The list goes in as stored; save reads it back with as? List<Int>.
            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.daysOfWeek)
            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.dayOfMonth)
            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.maxCount)
            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.autoDelete)
            put(c.t(byteArrayOf(), byteArrayOf()), task.policy.notifySuccess)

            // 合并动作参数
            this.putAll(task.actionParams)
        }

        // Form order: an optional last-run block, the policy group title and policySchema, then
        // the action group title and action params.
        val allParams = mutableListOf<ParamDescriptor>()

        // 1. 最近运行状态置顶
        if (task.lastRunTime > 0) {
            // This block appears only when lastRunTime is positive.
            allParams += ParamDescriptor("", c.t(byteArrayOf(), byteArrayOf()), ParamType.GROUP_TITLE)
            val sdf = SimpleDateFormat(c.t(byteArrayOf(), byteArrayOf()), Locale.getDefault())
            val timeStr = sdf.format(Date(task.lastRunTime))
            // Chooses between two status strings by lastRunSuccess.
            val statusStr = if (task.lastRunSuccess) {
                c.t(byteArrayOf(73, -97, -22, 26, -4, -56), byteArrayOf())
            } else {
                c.t(byteArrayOf(-127, -81, -62, -19, -74, -63), byteArrayOf())
            }
            val msgStr = task.lastRunMsg

            // 拼接简洁的描述
            val desc = "$timeStr$statusStr$msgStr"
            // Time, status and lastRunMsg are joined with no separator into one description row.
            allParams += ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), desc, ParamType.DESCRIPTION)

            // 如果有历史记录，添加查看历史记录按钮在其下
            if (task.runHistory.isNotEmpty()) {
                // Added only when runHistory is non-empty; the label shows the entry count.
                allParams += ParamDescriptor(c.t(byteArrayOf(), byteArrayOf()), "查看历史运行记录 (${task.runHistory.size})", ParamType.ACTION_BUTTON)
            }
        }

        allParams += ParamDescriptor("", c.t(byteArrayOf(), byteArrayOf()), ParamType.GROUP_TITLE)
        allParams += policySchema

        if (action != null) {
            // The action group title is built from action.name.
            allParams += ParamDescriptor("", "${action.name})", ParamType.GROUP_TITLE)
            allParams += action.params
        }

        // buildForm gets the click handler; each button key comes back to it as actionKey.
        return formBuilder.buildForm(
            allParams,
            initialValues
        ) { actionKey ->
            when (actionKey) {
                // Opens TaskHistoryDialog with the task name and runHistory.
                c.t(byteArrayOf(), byteArrayOf()) -> {
                    // 打开历史记录弹窗
                    TaskHistoryDialog(context, task.name, task.runHistory).show()
                }
                // After confirmation, copies only the action params from the form into the task,
                // not the name or policy, then runs by task.id. onSave is not called and this
                // dialog stays open.
                c.t(byteArrayOf(), byteArrayOf()) -> {
                    // 确认后立即执行任务
                    MessageDialogHelper.showMessageDialog(
                        context,
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        positiveCallback = {
                            val savePolicyParams = policySchema + (action?.params ?: emptyList())
                            val values = formBuilder.values
                            if (action != null) {
                                for (p in action.params) {
                                    task.actionParams[p.key] = values[p.key]
                                }
                            }

                            // 获取任务 ID 并执行
                            val taskId = task.id
                            TaskScheduler.runTask(context, taskId)
                            ViewFactory.showInfo(byteArrayOf(), byteArrayOf(), TipView.holder)
                        }
                    )
                }
                // After confirmation, removes the task by id, reports null through onSave and
                // closes.
                c.t(byteArrayOf(), byteArrayOf()) -> {
                    // 确认后删除当前任务
                    MessageDialogHelper.showMessageDialog(
                        context,
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        positiveCallback = {
                            TaskScheduler.removeTask(context, task.id)
                            onSave.invoke(null)
                            dismiss()
                        }
                    )
                }
                // Two-step date-then-time pick whose result is written straight into
                // task.policy.specificDate.
                c.t(byteArrayOf(), byteArrayOf()) -> {
                    // 阻止执行默认的 action.execute(...)
                    val calendar = Calendar.getInstance()
                    // Seeds the pickers with the stored specificDate when it is positive,
                    // otherwise with the current time.
                    if (task.policy.specificDate > 0) {
                        calendar.timeInMillis = task.policy.specificDate
                    }

                    // 1. 弹出常规的日期选择器 (DatePickerDialog)
                    val datePickerDialog = DatePickerDialog(
                        context,
                        { _, year, month, dayOfMonth ->
                            calendar.set(Calendar.YEAR, year)
                            // DatePickerDialog months are zero-based like Calendar.MONTH, so no
                            // conversion is needed.
                            calendar.set(Calendar.MONTH, month)
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            // 2. 日期选完后，继续弹出常规的时钟拨盘 (TimePickerDialog)
                            TimePickerDialog(
                                context,
                                { _, hourOfDay, minute ->
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                    calendar.set(Calendar.MINUTE, minute)
                                    // Seconds are zeroed; milliseconds keep whatever the Calendar
                                    // already held.
                                    calendar.set(Calendar.SECOND, 0)

                                    val ms = calendar.timeInMillis
                                    // Stored both on the task immediately and in the form as a
                                    // Long, which is the type save's as? Long read accepts.
                                    task.policy.specificDate = ms
                                    val sdf = SimpleDateFormat(c.t(byteArrayOf(), byteArrayOf()), Locale.getDefault())
                                    val timeStr = sdf.format(Date(ms))

                                    val key = c.t(byteArrayOf(), byteArrayOf())
                                    // The visible text is updated by hand; if inputViews holds no
                                    // TextView for the key, only the form value changes.
                                    val textViewRef = formBuilder.inputViews[key] as? TextView
                                    textViewRef?.text = timeStr
                                    formBuilder.setValue(ms, c.t(byteArrayOf(), byteArrayOf()))
                                },
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                true
                            ).show()
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                    datePickerDialog.show()
                }
                c.t(byteArrayOf(), byteArrayOf()) -> {
                    // The stored fixedTime is split, and its first two parts are parsed as hour
                    // and minute to seed the picker.
                    val timeStr = task.policy.fixedTime
                    val parts = timeStr.split(*arrayOf<String>())
                    TimePickerDialog(
                        context,
                        { _, hourOfDay, minute ->
                            val newTime = String.format(c.t(byteArrayOf(), byteArrayOf()), hourOfDay, minute)
                            // The formatted time is written to task.policy and pushed into the
                            // form so save reads the same string.
                            task.policy.fixedTime = newTime

                            val key = c.t(byteArrayOf(), byteArrayOf())
                            val textViewRef = formBuilder.inputViews[key] as? TextView
                            textViewRef?.text = newTime
                            formBuilder.setValue(newTime, c.t(byteArrayOf(), byteArrayOf()))
                        },
                        parts[0].toInt(),
                        parts[1].toInt(),
                        true
                    ).show()
                }
                else -> {
                    // 非特殊按钮的正常灵动点击
                    val allP = policySchema + (action?.params ?: emptyList())
                    // Looks up the descriptor among policySchema and the action params to decide
                    // how to handle the click.
                    val param = allP.find { it.key == actionKey }
                    // CONTENT_LIST params open a list editor instead of calling the action.
                    if (param?.type == ParamType.CONTENT_LIST) {
                        // The current list comes from task.actionParams; a missing or non-list
                        // value gives an empty list, and elements are turned into strings.
                        val currentList = (task.actionParams[actionKey] as? List<*>)
                            ?.map { it.toString() } ?: emptyList()
                        TaskContentListDialog(context, param.label, currentList) { list ->
                            onListChanged(actionKey, list)
                        }.show()
                    } else {
                        // Passes the value from initialValues, captured when the form was built;
                        // onParamChanged does not update that map, so later clicks get the same
                        // starting value.
                        action?.execute(context, actionKey, initialValues[actionKey]) { displayTxt, actualValue ->
                            onParamChanged(actionKey, displayTxt, actualValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the new list on the task, shows its size in the TextView, and pushes it into the form
     * so save copies it again.
     */
    private fun onListChanged(key: String, newList: List<Any?>) {
        task.actionParams[key] = newList
        val inputView = formBuilder.inputViews[key]
        if (inputView is android.widget.TextView) {
            inputView.text = "${newList.size}"
        }
        formBuilder.setValue(newList, key)
    }

    /**
     * Shows displayTxt in the TextView while storing actualValue on the task and in the form, so
     * the shown text and the saved value can differ.
     */
    private fun onParamChanged(key: String, displayTxt: String, actualValue: Any?) {
        val inputView = formBuilder.inputViews[key]
        if (inputView is android.widget.TextView) {
            inputView.text = displayTxt
        }
        // 更新任务的实际参数值
        task.actionParams[key] = actualValue
        formBuilder.setValue(actualValue, key)
    }


    /**
     * 创建区域标题
     */
    private fun createSectionTitle(context: Context, text: String): TextView {
        // 13sp text, 16dp padding on three sides and 8dp below, colored from a resource id.
        val tv = UiHelpers.createTextView(context, text, fontSizeSP = 13f)
        tv.setPadding(
            getDp(16),
            getDp(16),
            getDp(16),
            getDp(8)
        )
        UiHelpers.setTextColorRes(2063991606, tv)
        return tv
    }


}
