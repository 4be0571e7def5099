package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import cn.valsaria.tools.R
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyMode
import cn.valsaria.tools.app.code.wx.autoreply.UserAutoReplyConfig
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.button
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.numberRow
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.rangeRow
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.row
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.switchRow

/**
 * One contact's own auto-reply config: whether it applies, its trigger and reply modes, and (behind the
 * advanced button) the persona, segmenting, proactive and quick-reply settings, each row labelled with the
 * setting it edits. A setting it leaves unset inherits the task's or the global value. The positive button
 * hands the edited config to [onSave].
 */
class WxAutoReplyUserConfigDialog(
    context: Context,
    val userConfig: UserAutoReplyConfig,
    private val onSave: (UserAutoReplyConfig) -> Unit
) : BaseUniversalDialog<WxAutoReplyUserConfigDialog>(context) {
    var config: WxAutoReplyConfig = userConfig.config
    var enabled = userConfig.enabled
    lateinit var modesView: LinearLayout
    lateinit var advanced: LinearLayout

    init {
        setTitle(userConfig.nickname.ifEmpty { userConfig.userName })
        @Suppress("UNCHECKED_CAST")
        setNegativeButton(context.getString(android.R.string.cancel), null, WxAutoReplyToggleAction(this, 13) as (WxAutoReplyUserConfigDialog) -> Unit)
        @Suppress("UNCHECKED_CAST")
        setPositiveButton(context.getString(android.R.string.ok), null, WxAutoReplyToggleAction(this, 12) as (WxAutoReplyUserConfigDialog) -> Unit)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        toggle(root, 18, "enabled", enabled)
        modesView = c3.h.i(context, LinearLayout.VERTICAL)
        root.addView(modesView)
        renderModes()
        advanced = c3.h.i(context, LinearLayout.VERTICAL)
        advanced.visibility = View.GONE
        val more = Button(context)
        more.text = context.getString(R.string.wx_advanced)
        more.setOnClickListener(ActionClickListener(advanced, 15, this))
        root.addView(more)
        root.addView(advanced)
        listOf(
            6 to ("enablePersonaReply" to config.enablePersonaReply), 10 to ("personaSkillRequired" to config.personaSkillRequired),
            7 to ("allowSegmentReply" to config.allowSegmentReply), 8 to ("allowFollowUpSegment" to config.allowFollowUpSegment),
            9 to ("splitLongReply" to config.splitLongReply), 3 to ("enableProactiveMessage" to config.enableProactiveMessage),
            1 to ("allowNightProactive" to config.allowNightProactive), 2 to ("disableAutoReplyWhenChatting" to config.disableAutoReplyWhenChatting),
            5 to ("disableAutoReplyOnlySameSession" to config.disableAutoReplyOnlySameSession),
            11 to ("requireConfirmBeforeSend" to config.requireConfirmBeforeSend), 14 to ("quickReplyEnabled" to config.quickReplyEnabled),
            15 to ("quickReplyVoiceEntryEnabled" to config.quickReplyVoiceEntryEnabled), 16 to ("enableTTS" to config.enableTTS)
        ).forEach { (kind, row) -> toggle(advanced, kind, row.first, row.second) }
        listOf(0 to ("proactiveCooldownMinutes" to config.proactiveCooldownMinutes), 4 to ("interruptionPolicy" to config.interruptionPolicy),
            17 to ("proactiveMode" to config.proactiveMode)).forEach { (kind, row) ->
            @Suppress("UNCHECKED_CAST")
            numberRow(advanced, row.first, row.second, WxAutoReplyToggleAction(this, kind) as (Int) -> Unit)
        }
        listOf(
            "minReplySegments/maxReplySegments" to (config.minReplySegments to config.maxReplySegments),
            "segmentDelayMinSec/segmentDelayMaxSec" to (config.segmentDelayMinSec to config.segmentDelayMaxSec),
            "humanizationLevel/responseStyleBias" to (config.humanizationLevel to config.responseStyleBias),
            "proactiveDailyLimit/silenceTriggerMinutes" to (config.proactiveDailyLimit to config.silenceTriggerMinutes),
            "aiMemoryCount/maxContinuousRounds" to (config.aiMemoryCount to config.maxContinuousRounds)
        ).forEachIndexed { kind, (label, values) ->
            @Suppress("UNCHECKED_CAST")
            rangeRow(advanced, label, values.first, values.second, WxAutoReplyConfigAction(this, kind) as (Int, Int) -> Unit)
        }
        return root
    }

    private fun toggle(parent: LinearLayout, kind: Int, label: String, checked: Boolean?) {
        @Suppress("UNCHECKED_CAST")
        switchRow(parent, label, checked, WxAutoReplyToggleAction(this, kind) as (Boolean) -> Unit)
    }

    /** The trigger and reply mode choices, the current ones marked. */
    fun renderModes() {
        modesView.removeAllViews()
        val triggers = row(modesView, "triggerMode")
        WxAutoReplyTaskEditDialog.triggerLabels(context).forEachIndexed { mode, label ->
            val choice = button(triggers, label) {}
            choice.isSelected = mode == (config.triggerMode ?: 0)
            choice.setOnClickListener(WxAutoReplyClickListener(mode to label, this, 1))
        }
        val replies = row(modesView, "replyMode")
        val current = WxAutoReplyTaskEditDialog.modeOf(config)
        AutoReplyMode.values().forEach { mode ->
            val label = WxAutoReplyTaskEditDialog.modeLabels(context)[mode.ordinal]
            val choice = button(replies, label) {}
            choice.isSelected = mode == current
            choice.setOnClickListener(WxAutoReplyClickListener(mode to label, this, 0))
        }
    }

    companion object {
        private fun WxAutoReplyUserConfigDialog.edit(change: WxAutoReplyConfig.() -> WxAutoReplyConfig): Any {
            config = config.change()
            return Unit
        }

        @JvmStatic
        fun onReplyModeClicked(choice: Pair<*, *>, dialog: WxAutoReplyUserConfigDialog, view: View) {
            dialog.edit { WxAutoReplyTaskEditDialog.applyMode(this, choice.first as AutoReplyMode) }
            dialog.renderModes()
        }

        @JvmStatic
        fun onTriggerModeClicked(choice: Pair<*, *>, dialog: WxAutoReplyUserConfigDialog, view: View) {
            dialog.edit { copy(triggerMode = choice.first as Int) }
            dialog.renderModes()
        }

        /** The advanced settings show or hide. */
        @JvmStatic
        fun onFloatingButtonClick(section: LinearLayout, dialog: WxAutoReplyUserConfigDialog, view: View) {
            section.visibility = if (section.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic fun onPersonaStrategyRangeChanged(d: WxAutoReplyUserConfigDialog, low: Int, high: Int) = d.edit { copy(minReplySegments = low, maxReplySegments = high) }
        @JvmStatic fun onPersonaStrategyRangeChanged2(d: WxAutoReplyUserConfigDialog, low: Int, high: Int) = d.edit { copy(segmentDelayMinSec = low, segmentDelayMaxSec = high) }
        @JvmStatic fun onPersonaStrategyChanged(d: WxAutoReplyUserConfigDialog, level: Int, bias: Int) = d.edit { copy(humanizationLevel = level, responseStyleBias = bias) }
        @JvmStatic fun onProactiveRangeChanged(d: WxAutoReplyUserConfigDialog, limit: Int, silence: Int) = d.edit { copy(proactiveDailyLimit = limit, silenceTriggerMinutes = silence) }
        @JvmStatic fun onProactiveRangeChanged2(d: WxAutoReplyUserConfigDialog, memory: Int, rounds: Int) = d.edit { copy(aiMemoryCount = memory, maxContinuousRounds = rounds) }
        @JvmStatic fun onProactiveIntervalChanged(d: WxAutoReplyUserConfigDialog, minutes: Int) = d.edit { copy(proactiveCooldownMinutes = minutes) }
        @JvmStatic fun onPersonaStrategyModeChanged(d: WxAutoReplyUserConfigDialog, policy: Int) = d.edit { copy(interruptionPolicy = policy) }
        @JvmStatic fun onVirtualPersonaChanged(d: WxAutoReplyUserConfigDialog, mode: Int) = d.edit { copy(proactiveMode = mode) }
        @JvmStatic fun onProactiveSettingChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(allowNightProactive = on) }
        @JvmStatic fun onProactiveSettingToggled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(disableAutoReplyWhenChatting = on) }
        @JvmStatic fun onProactiveToggled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(enableProactiveMessage = on) }
        @JvmStatic fun onProactiveMessageToggled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(disableAutoReplyOnlySameSession = on) }
        @JvmStatic fun onPersonaReplyEnabledChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(enablePersonaReply = on) }
        @JvmStatic fun onPersonaStrategyEnabledChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(allowSegmentReply = on) }
        @JvmStatic fun onPersonaStrategyToggled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(allowFollowUpSegment = on) }
        @JvmStatic fun onPersonaStrategyAllowChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(splitLongReply = on) }
        @JvmStatic fun onPersonaStrategyEnabled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(personaSkillRequired = on) }
        @JvmStatic fun onPersonaSwitchChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(requireConfirmBeforeSend = on) }
        @JvmStatic fun onVirtualPersonaAutoReplyChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(quickReplyEnabled = on) }
        @JvmStatic fun onVirtualPersonaToggled(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(quickReplyVoiceEntryEnabled = on) }
        @JvmStatic fun onVirtualPersonaEnabledChanged(d: WxAutoReplyUserConfigDialog, on: Boolean) = d.edit { copy(enableTTS = on) }

        /** The contact's own on/off switch. */
        @JvmStatic
        fun onPersonaReplyToggled(d: WxAutoReplyUserConfigDialog, on: Boolean): Any {
            d.enabled = on
            return Unit
        }

        /** The positive button: the edited config goes to the caller. */
        @JvmStatic
        fun onDialogCreated(d: WxAutoReplyUserConfigDialog, button: WxAutoReplyUserConfigDialog): Any {
            d.onSave(d.userConfig.copy(config = d.config, enabled = d.enabled))
            d.dismiss()
            return Unit
        }

        /** The negative button: the edits are dropped. */
        @JvmStatic
        fun onDialogInit(d: WxAutoReplyUserConfigDialog, button: WxAutoReplyUserConfigDialog): Any {
            d.dismiss()
            return Unit
        }
    }
}
