package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.valsaria.tools.R
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyMode
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyTask
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.button
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.row
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.textRow
import cn.valsaria.tools.json.wx.JsonWeiChatInfo

/**
 * Edits one auto-reply task: its name, the contacts it covers, its switches, when it triggers (every
 * message or keywords) and how it replies (preset, AI, random, persona text or voice) with the texts each
 * mode uses. The positive button hands the edited task to [onSave].
 */
class WxAutoReplyTaskEditDialog(
    context: Context,
    var task: AutoReplyTask,
    private val onSave: (AutoReplyTask) -> Unit
) : BaseUniversalDialog<WxAutoReplyTaskEditDialog>(context) {
    var config: WxAutoReplyConfig = task.config
    var enabled = task.enabled
    var users: List<String> = task.users
    lateinit var nameEdit: EditText
    lateinit var usersView: TextView
    lateinit var triggerView: TextView
    lateinit var replyModeView: TextView
    lateinit var keywordsEdit: EditText
    lateinit var presetEdit: EditText
    lateinit var randomEdit: EditText
    lateinit var promptEdit: EditText
    var modeMenu: PopupWindow? = null

    init {
        setTitle(context.getString(R.string.wx_task))
        setNegativeButton(context.getString(android.R.string.cancel))
        @Suppress("UNCHECKED_CAST")
        setPositiveButton(context.getString(android.R.string.ok), null, TaskEditCallback(this, 1) as (WxAutoReplyTaskEditDialog) -> Unit)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        nameEdit = textRow(root, "name", task.name)
        val usersRow = row(root, "users")
        usersView = TextView(context)
        usersRow.addView(usersView)
        @Suppress("UNCHECKED_CAST")
        val onPicked = TaskEditCallback(this, 0) as (List<JsonWeiChatInfo>) -> Unit
        button(usersRow, context.getString(R.string.wx_pick_users)) {
            UserSelectDialog(context).setMultiSelect(true).setOnSelected(onPicked).show()
        }
        listOf("enabled" to enabled, "enableTTS" to config.enableTTS, "groupOnlyAtMe" to config.groupOnlyAtMe)
            .forEachIndexed { kind, (label, checked) ->
                val switch = android.widget.Switch(context)
                switch.isChecked = checked == true
                switch.setOnCheckedChangeListener(CheckChangeListener(this, kind))
                row(root, label).addView(switch)
            }
        triggerView = TextView(context)
        row(root, "triggerMode").addView(triggerView)
        triggerView.setOnClickListener { showTriggerModeMenu(it) }
        keywordsEdit = textRow(root, "keywords", config.keywords.orEmpty().joinToString("\n"))
        replyModeView = TextView(context)
        row(root, "replyMode").addView(replyModeView)
        replyModeView.setOnClickListener { showReplyModeMenu(it) }
        presetEdit = textRow(root, "presetContent", config.presetContent)
        randomEdit = textRow(root, "randomReplies", config.randomReplies.orEmpty().joinToString("\n"))
        promptEdit = textRow(root, "aiPrompt", config.aiPrompt)
        refreshLabels()
        return root
    }

    fun refreshLabels() {
        usersView.text = users.size.toString()
        triggerView.text = triggerLabels(context)[(config.triggerMode ?: 0).coerceIn(0, 2)]
        replyModeView.text = modeLabels(context)[modeOf(config).ordinal]
    }

    /** A menu under [anchor] with an OptionClickListener2 of [kind] (0 trigger, 1 reply mode) on each choice. */
    private fun showMenu(anchor: View, choices: List<Pair<Any, String>>, kind: Int) {
        val list = c3.h.i(context, LinearLayout.VERTICAL)
        choices.forEach { choice ->
            val item = TextView(context)
            item.text = choice.second
            item.setPadding(getDp(16), getDp(10), getDp(16), getDp(10))
            item.setOnClickListener(OptionClickListener2(choice, this, kind))
            list.addView(item)
        }
        modeMenu = PopupWindow(list, -2, -2, true).apply { showAsDropDown(anchor) }
    }

    fun showTriggerModeMenu(anchor: View) = showMenu(anchor, triggerLabels(context).mapIndexed { mode, label -> mode to label }, 0)

    fun showReplyModeMenu(anchor: View) =
        showMenu(anchor, AutoReplyMode.values().map { it to modeLabels(context)[it.ordinal] }, 1)

    companion object {
        fun triggerLabels(context: Context): Array<String> = context.resources.getStringArray(R.array.wx_trigger_modes)

        fun modeLabels(context: Context): Array<String> = context.resources.getStringArray(R.array.wx_reply_modes)

        /** The mode a config replies in: a persona mode when the persona reply is on, else its replyMode. */
        @JvmStatic
        fun modeOf(config: WxAutoReplyConfig): AutoReplyMode = when {
            config.enablePersonaReply == true -> if (config.personaReplyMode == 2) AutoReplyMode.FIFTH else AutoReplyMode.FOURTH
            else -> AutoReplyMode.values()[(config.replyMode ?: 0).coerceIn(0, 2)]
        }

        /** [config] set to reply in [mode]. */
        @JvmStatic
        fun applyMode(config: WxAutoReplyConfig, mode: AutoReplyMode): WxAutoReplyConfig =
            when (AutoReplyModeSwitchMap.`$SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyMode`[mode.ordinal]) {
                1 -> config.copy(replyMode = 2, enablePersonaReply = false)
                2 -> config.copy(enablePersonaReply = true, personaReplyMode = 1)
                3 -> config.copy(enablePersonaReply = true, personaReplyMode = 2)
                else -> config.copy(replyMode = mode.ordinal, enablePersonaReply = false)
            }

        /** A field left empty is null, so the task inherits the global value. */
        private fun lines(edit: EditText) = edit.text.toString().split("\n").map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null }

        private fun text(edit: EditText) = edit.text.toString().ifBlank { null }

        @JvmStatic
        @JvmName("createListeners\$lambda\$3")
        fun onEnabledChanged(dialog: WxAutoReplyTaskEditDialog, button: CompoundButton, on: Boolean) {
            dialog.enabled = on
        }

        @JvmStatic
        @JvmName("createListeners\$lambda\$6")
        fun onVoiceChanged(dialog: WxAutoReplyTaskEditDialog, button: CompoundButton, on: Boolean) {
            dialog.config = dialog.config.copy(enableTTS = on)
        }

        @JvmStatic
        @JvmName("createListeners\$lambda\$8")
        fun onGroupOnlyAtMeChanged(dialog: WxAutoReplyTaskEditDialog, button: CompoundButton, on: Boolean) {
            dialog.config = dialog.config.copy(groupOnlyAtMe = on)
        }

        @JvmStatic
        @JvmName("createListeners\$lambda\$27")
        fun onUsersPicked(dialog: WxAutoReplyTaskEditDialog, picked: List<*>): Any {
            dialog.users = picked.filterIsInstance<JsonWeiChatInfo>().map { it.userName }
            dialog.refreshLabels()
            return Unit
        }

        @JvmStatic
        @JvmName("showTriggerModeMenuV164\$lambda\$82\$lambda\$81\$lambda\$79")
        fun onTriggerModeChosen(choice: Pair<*, *>, dialog: WxAutoReplyTaskEditDialog, view: View) {
            dialog.config = dialog.config.copy(triggerMode = choice.first as Int)
            dialog.modeMenu?.dismiss()
            dialog.refreshLabels()
        }

        @JvmStatic
        @JvmName("showReplyModeMenuV164\$lambda\$88\$lambda\$87\$lambda\$85")
        fun onReplyModeChosen(choice: Pair<*, *>, dialog: WxAutoReplyTaskEditDialog, view: View) {
            dialog.config = applyMode(dialog.config, choice.first as AutoReplyMode)
            dialog.modeMenu?.dismiss()
            dialog.refreshLabels()
        }

        /** The positive button: the form's texts join the edited config and the task goes to the caller. */
        @JvmStatic
        @JvmName("bindListeners\$lambda\$38")
        fun onConfirm(dialog: WxAutoReplyTaskEditDialog, button: WxAutoReplyTaskEditDialog): Any {
            val config = dialog.config.copy(
                keywords = lines(dialog.keywordsEdit),
                presetContent = text(dialog.presetEdit),
                randomReplies = lines(dialog.randomEdit),
                aiPrompt = text(dialog.promptEdit)
            )
            dialog.onSave(dialog.task.copy(name = dialog.nameEdit.text.toString().trim(), config = config, users = dialog.users, enabled = dialog.enabled))
            dialog.dismiss()
            return Unit
        }
    }
}
