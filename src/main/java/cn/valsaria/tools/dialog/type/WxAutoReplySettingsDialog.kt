package cn.valsaria.tools.dialog.type

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.cache.CacheConstants
import app.hook5.ClickHandler
import app.ui.theme.TipView
import cn.valsaria.tools.R
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyTask
import cn.valsaria.tools.app.code.wx.autoreply.ReplyTemplate
import cn.valsaria.tools.app.code.wx.autoreply.ReplyTemplateSwitchMap
import cn.valsaria.tools.app.code.wx.autoreply.SafetyConfig
import cn.valsaria.tools.app.code.wx.autoreply.UserAutoReplyConfig
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.button
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.row
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.switchRow
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * WeChat auto-reply settings, in four tabs ([DialogKind]): the global config (on/off, notification, reply
 * delay, user filter, templates, import and export of the rules file), the tasks, the per-user configs and
 * the safety limits. Global edits stay in [currentConfig] until the positive button stores them through
 * AutoReplyStore2; tasks and user configs are stored when their editors save. Custom templates are a
 * config list under a hidden key (it shares the one row with the other auto-reply keys).
 */
class WxAutoReplySettingsDialog(context: Context) : BaseUniversalDialog<WxAutoReplySettingsDialog>(context) {
    var currentConfig: WxAutoReplyConfig = AutoReplyStore2.getGlobalConfig()
    var currentTab: DialogKind = DialogKind.FIRST
    lateinit var tabContent: LinearLayout
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        setTitle(context.getString(R.string.wx_auto_reply))
        widthRatio = 0.92f
        @Suppress("UNCHECKED_CAST")
        setNegativeButton(context.getString(android.R.string.cancel), null, WxAutoReplyAction(this, 0) as (WxAutoReplySettingsDialog) -> Unit)
        setPositiveButton(context.getString(android.R.string.ok)) {
            AutoReplyStore2.saveGlobalConfig(currentConfig)
            dismiss()
        }
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        val tabs = c3.h.i(context, LinearLayout.HORIZONTAL)
        val labels = context.resources.getStringArray(R.array.wx_auto_reply_tabs)
        DialogKind.values().forEach { kind -> button(tabs, labels[kind.ordinal]) { loadTabContent(kind) } }
        root.addView(tabs)
        tabContent = c3.h.i(context, LinearLayout.VERTICAL)
        root.addView(tabContent)
        loadTabContent(currentTab)
        return root
    }

    override fun dismiss() {
        scope.cancel()
        super.dismiss()
    }

    /**
     * Shows [tab]: its rows from the current config or the store, then its undo and clear buttons. The store's
     * lists share one row under the hidden keys, so a list may come back holding the other kind (null fields).
     */
    fun loadTabContent(tab: DialogKind) {
        currentTab = tab
        tabContent.removeAllViews()
        when (WhenMappings.`$SwitchMap$cn$valsaria$tools$dialog$type$DialogKind`[tab.ordinal]) {
            1 -> buildGlobalTab(tabContent)
            2 -> AutoReplyStore2.getTasks().forEach { task ->
                val row = itemRow(tabContent, "${task.name} (${task.users.orEmpty().size})", task.enabled, ClickHandler(context, task, this, 12))
                button(row, context.getString(R.string.wx_edit), ClickHandler(row, task, this, 13)::onClick)
            }
            3 -> AutoReplyStore2.getUserConfigs().forEach { config ->
                val row = itemRow(tabContent, config.nickname.orEmpty().ifEmpty { config.userName.orEmpty() }, config.enabled, ClickHandler(context, config, this, 14))
                button(row, context.getString(R.string.wx_edit), ClickHandler(row, config, this, 15)::onClick)
            }
            else -> {
                val safety = WxAutoReplySettingsSupplier(this)
                switchRow(tabContent, "nightModeEnabled", safety.invoke().nightModeEnabled, DialogCallback(safety, 4, this) as (Boolean) -> Unit)
                seekRow(tabContent, 120, safety.invoke().perUserCooldownMinutes - 10, 1)
            }
        }
        if (tab == DialogKind.SECOND) {
            button(tabContent, context.getString(R.string.wx_add_task),
                ClickHandler(tabContent, AutoReplyTask(name = "", config = WxAutoReplyConfig()), this, 13)::onClick)
        } else if (tab == DialogKind.THIRD) {
            val add = Button(context)
            add.text = context.getString(R.string.wx_add_users)
            add.setOnClickListener {
                UserSelectDialog(context).setMultiSelect(true).setOnSelected(DialogCallback(add, 3, this) as (List<JsonWeiChatInfo>) -> Unit).show()
            }
            tabContent.addView(add)
        }
        button(tabContent, context.getString(R.string.wx_undo), ActionClickListener(context, 13, this)::onClick)
        button(tabContent, context.getString(R.string.wx_clear), ActionClickListener(this, 14, tab)::onClick)
    }

    private fun buildGlobalTab(box: LinearLayout) {
        @Suppress("UNCHECKED_CAST")
        switchRow(box, "enabled", currentConfig.enabled, WxAutoReplyAction(this, 1) as (Boolean) -> Unit)
        @Suppress("UNCHECKED_CAST")
        switchRow(box, "showNotification", currentConfig.showNotification, WxAutoReplyAction(this, 2) as (Boolean) -> Unit)
        seekRow(box, 60, currentConfig.delaySeconds ?: 0, 0)
        val filterRow = row(box, "selectedUsers")
        val count = TextView(context)
        count.text = (currentConfig.selectedUsers?.size ?: 0).toString()
        filterRow.addView(count)
        val pick = Button(context)
        pick.text = context.getString(R.string.wx_pick_users)
        pick.setOnClickListener(ClickHandler(pick, this, count, 11))
        filterRow.addView(pick)
        button(box, context.getString(R.string.wx_templates)) {
            ListDialog(context).setItems(ReplyTemplate.values().map { it.name }) { index, _ ->
                applyTemplate(this, ReplyTemplate.values()[index as Int])
            }.show()
        }
        button(box, context.getString(R.string.wx_custom_templates)) {
            val templates = loadTemplates()
            ListDialog(context).setItems(templates.map { it.name }, DialogInvoker(this, templates)).show()
        }
        button(box, context.getString(R.string.wx_save_template)) {
            val input = InputDialog(context)
            input.setTitle(context.getString(R.string.wx_save_template))
            input.setPositiveButton(context.getString(android.R.string.ok), null, DialogCallback(input, 2, this) as (InputDialog) -> Unit).show()
        }
        button(box, context.getString(R.string.wx_import)) {
            val input = pathInput()
            input.setPositiveButton(context.getString(R.string.wx_import_merge)) { importFile(it.inputText, true) }
            input.setNeutralButton(context.getString(R.string.wx_import_replace)) { importFile(it.inputText, false) }.show()
        }
        button(box, context.getString(R.string.wx_export)) {
            pathInput().setPositiveButton(context.getString(R.string.wx_export)) {
                @Suppress("UNCHECKED_CAST")
                scope.launch(Dispatchers.IO, block = ExportAutoReplyCoroutine(fileUri(it.inputText), null) as suspend CoroutineScope.() -> Unit)
            }.show()
        }
    }

    private fun itemRow(parent: LinearLayout, label: String, enabled: Boolean, onClick: View.OnClickListener): LinearLayout {
        val row = row(parent, label)
        row.alpha = if (enabled) 1f else 0.5f
        row.setOnClickListener(onClick)
        return row
    }

    /** A slider whose WxDelaySeekBarListener ([mode] 0 the reply delay, 1 the per-user cooldown) shows and stores its value. */
    private fun seekRow(parent: LinearLayout, max: Int, progress: Int, mode: Int): SeekBar {
        val label = TextView(context)
        parent.addView(label)
        val bar = SeekBar(context)
        bar.max = max
        bar.progress = progress.coerceIn(0, max)
        val listener = WxDelaySeekBarListener(this, label, mode)
        bar.setOnSeekBarChangeListener(listener)
        listener.onProgressChanged(bar, bar.progress, true)
        parent.addView(bar)
        return bar
    }

    private fun pathInput(): InputDialog {
        val input = InputDialog(context)
        input.setInitialText(File(context.getExternalFilesDir(null), "wx_auto_reply.json").path)
        return input
    }

    /** Reads the rules file at [path] into the store on a background thread; [merge] keeps what is stored. */
    fun importFile(path: String, merge: Boolean) {
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.IO, block = ReadAutoReplyFileCoroutine(fileUri(path), merge, this, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        private fun fileUri(path: String): Uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))

        private val TEMPLATES_KEY: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

        /** The saved custom templates; an unreadable row (another hidden key's value) gives none. */
        @JvmStatic
        fun loadTemplates(): List<WxAutoReplyConfig> = runCatching {
            AutoReplyStore2.GSON.fromJson<List<WxAutoReplyConfig>>(CacheConstants.configMap[TEMPLATES_KEY] as String, WxAutoReplyConfigListToken().type)
        }.getOrNull().orEmpty()

        private fun WxAutoReplySettingsDialog.edit(change: WxAutoReplyConfig.() -> WxAutoReplyConfig): Any {
            currentConfig = currentConfig.change()
            return Unit
        }

        @JvmStatic
        fun dismissOnCancel(dialog: WxAutoReplySettingsDialog, button: WxAutoReplySettingsDialog): Any {
            dialog.dismiss()
            return Unit
        }

        @JvmStatic
        fun applyExtrasFlagA(dialog: WxAutoReplySettingsDialog, on: Boolean) = dialog.edit { copy(enabled = on) }

        @JvmStatic
        fun applyExtrasFlagB(dialog: WxAutoReplySettingsDialog, on: Boolean) = dialog.edit { copy(showNotification = on) }

        /** A built-in template sets the modes its name says, over the current config. */
        @JvmStatic
        fun applyTemplate(dialog: WxAutoReplySettingsDialog, template: ReplyTemplate): Any {
            dialog.edit {
                when (ReplyTemplateSwitchMap.`$SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$ReplyTemplate`[template.ordinal]) {
                    1 -> copy(triggerMode = 0, replyMode = 1, enablePersonaReply = false)
                    2 -> copy(triggerMode = 0, enablePersonaReply = true, personaReplyMode = 1)
                    3 -> copy(triggerMode = 0, replyMode = 0, enablePersonaReply = false)
                    4 -> copy(triggerMode = 1)
                    5 -> copy(replyMode = 1, enablePersonaReply = false)
                    else -> copy(enableTTS = true)
                }
            }
            dialog.loadTabContent(dialog.currentTab)
            return Unit
        }

        /** A custom template replaces the settings; the config keeps its own id and name. */
        @JvmStatic
        fun openCustomTemplateAt(dialog: WxAutoReplySettingsDialog, templates: List<*>, index: Int, name: String): Any {
            val template = templates[index] as WxAutoReplyConfig
            dialog.edit { template.copy(id = id, name = this.name, level = level, parentConfigId = parentConfigId) }
            dialog.loadTabContent(dialog.currentTab)
            return Unit
        }

        @JvmStatic
        @JvmName("onSaveTemplateConfirm\$lambda\$11")
        fun onSaveTemplateConfirm(input: InputDialog, dialog: WxAutoReplySettingsDialog, button: InputDialog): Any {
            val name = input.inputText.trim()
            if (name.isEmpty()) return Unit
            val templates = loadTemplates().filter { it.name != name } + dialog.currentConfig.copy(id = UUID.randomUUID().toString(), name = name)
            app.cache.CacheStore.putConfig(AutoReplyStore2.GSON.toJson(templates), TEMPLATES_KEY)
            TipView.showSuccess(name)
            return Unit
        }

        @JvmStatic
        fun openUserFilterPicker(button: Button, dialog: WxAutoReplySettingsDialog, count: TextView, view: View) {
            UserSelectDialog(button.context).setMultiSelect(true)
                .setDefaultSelected(dialog.currentConfig.selectedUsers.orEmpty())
                .setOnSelected(DialogCallback(dialog, 5, count) as (List<JsonWeiChatInfo>) -> Unit)
                .show()
        }

        /** The picked users become the filter: only they get replies (mode 1) unless the config excludes them (2); none clears it (0). */
        @JvmStatic
        @JvmName("onUserFilterPicked\$lambda\$19")
        fun onUserFilterPicked(dialog: WxAutoReplySettingsDialog, count: TextView, picked: List<*>): Any {
            @Suppress("UNCHECKED_CAST")
            val users = picked as List<JsonWeiChatInfo>
            count.text = users.size.toString()
            return dialog.edit {
                copy(selectedUsers = users, userFilterMode = if (users.isEmpty()) 0 else (userFilterMode?.takeIf { it != 0 } ?: 1))
            }
        }

        /** Each picked user without a config of their own gets one that inherits every setting. */
        @JvmStatic
        @JvmName("onUsersPicked\$lambda\$9")
        fun onUsersPicked(button: Button, dialog: WxAutoReplySettingsDialog, picked: List<*>): Any {
            picked.filterIsInstance<JsonWeiChatInfo>()
                .filter { AutoReplyStore2.findUserConfig(it.userName) == null }
                .forEach { AutoReplyStore2.saveUserConfig(UserAutoReplyConfig(it.userName, it.nickname, WxAutoReplyConfig())) }
            dialog.loadTabContent(dialog.currentTab)
            return Unit
        }

        @JvmStatic
        @JvmName("applySafetyNightMode\$lambda\$17")
        fun applySafetyNightMode(safety: WxAutoReplySettingsSupplier, dialog: WxAutoReplySettingsDialog, enabled: Boolean): Any =
            dialog.edit { copy(safetyConfig = safety.invoke().copy(nightModeEnabled = enabled)) }

        /** A tap on a task turns it on or off. */
        @JvmStatic
        fun onTaskItemClick(context: Context, task: AutoReplyTask, dialog: WxAutoReplySettingsDialog, view: View) {
            AutoReplyStore2.saveTask(task.copy(enabled = !task.enabled))
            dialog.loadTabContent(dialog.currentTab)
        }

        @JvmStatic
        fun openTaskEditDialog(row: LinearLayout, task: AutoReplyTask, dialog: WxAutoReplySettingsDialog, view: View) {
            WxAutoReplyTaskEditDialog(row.context, task) {
                AutoReplyStore2.saveTask(it)
                dialog.loadTabContent(dialog.currentTab)
            }.show()
        }

        /** A tap on a user's config turns it on or off. */
        @JvmStatic
        fun onUserItemClick(context: Context, config: UserAutoReplyConfig, dialog: WxAutoReplySettingsDialog, view: View) {
            AutoReplyStore2.saveUserConfig(config.copy(enabled = !config.enabled))
            dialog.loadTabContent(dialog.currentTab)
        }

        @JvmStatic
        fun openUserConfigDialog(row: LinearLayout, config: UserAutoReplyConfig, dialog: WxAutoReplySettingsDialog, view: View) {
            WxAutoReplyUserConfigDialog(row.context, config) {
                AutoReplyStore2.saveUserConfig(it)
                dialog.loadTabContent(dialog.currentTab)
            }.show()
        }

        /** Drops the unsaved global edits: the stored config comes back. */
        @JvmStatic
        fun onUndoClicked(context: Context, dialog: WxAutoReplySettingsDialog, view: View) {
            dialog.currentConfig = AutoReplyStore2.getGlobalConfig()
            dialog.loadTabContent(dialog.currentTab)
            TipView.showInfo(context.getString(R.string.wx_undone))
        }

        /** Clears what [kind]'s tab shows: the global config to its defaults, every task, every user config, the safety limits. */
        @JvmStatic
        fun onDeleteClicked(dialog: WxAutoReplySettingsDialog, kind: DialogKind, view: View) {
            when (WhenMappings.`$SwitchMap$cn$valsaria$tools$dialog$type$DialogKind`[kind.ordinal]) {
                1 -> dialog.currentConfig = WxAutoReplyConfig.createDefaultConfig().copy(id = dialog.currentConfig.id)
                2 -> AutoReplyStore2.getTasks().forEach { AutoReplyStore2.removeTask(it.id) }
                3 -> AutoReplyStore2.getUserConfigs().forEach { AutoReplyStore2.removeUserConfig(it.userName) }
                else -> dialog.currentConfig = dialog.currentConfig.copy(safetyConfig = SafetyConfig())
            }
            dialog.loadTabContent(kind)
        }
    }
}
